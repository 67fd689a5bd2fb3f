package eu.bratavex.validator.engine.execution;

/**
 * A task of a job that has completed, as handed to a JobListener.
 */
public class CompletedTask {
}
