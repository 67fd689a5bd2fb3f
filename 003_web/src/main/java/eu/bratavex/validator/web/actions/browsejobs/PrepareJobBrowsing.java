/*
 * Serves a logged-in user's job lists in pages and builds a registrations spreadsheet. Struts
 * supplies the session through setSession and fills jobType, startPage and pageSize from the
 * request before execute runs. execute reads the user name from the session, asks the validator
 * web API for one page of jobs per requested type plus a total count, and derives totalPages for
 * the view. downloadRegistrationsReport does not use paging: it loads registration-request jobs
 * for a date range, keeps one outcome per base URL and guideline level, and writes a two-sheet
 * workbook to a fixed file under /tmp.
 */
package eu.bratavex.validator.web.actions.browsejobs;

import eu.bratavex.domain.data.Repository;
import eu.bratavex.domain.functionality.validator.StoredJob;
import eu.bratavex.validator.web.actions.BaseValidatorAction;
import eu.bratavex.validator.web.actions.configs.Constants;
import eu.bratavex.validator.web.api.ValidatorWebException;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.struts2.interceptor.SessionAware;

public class PrepareJobBrowsing extends BaseValidatorAction implements SessionAware {

	private static final long serialVersionUID = 7391643068980907156L;

	private Logger logger = Logger.getLogger(PrepareJobBrowsing.class);

	/**
	 * Job lists exposed to the view; execute fills all three on the first view, otherwise only the
	 * one matching jobType.
	 */
	private List<StoredJob> compTests;

	private List<StoredJob> registrations;

	private List<StoredJob> workflows;

	/**
	 * Selects which list execute loads, compared case-insensitively against compTests,
	 * registrations and workflows; null means the first, combined view, and any other value loads
	 * no list.
	 */
	private String jobType;

	/**
	 * One-based page number; page 1 maps to offset 0.
	 */
	private int startPage = 1;

	private int pageSize = 10;

	/**
	 * Derived by execute from totalJobs and pageSize, so a value given through the setter is
	 * replaced whenever execute reaches its page calculation.
	 */
	private int totalPages;

	private int totalJobs;

	/**
	 * Struts session map; execute reads the logged-in user name from it under
	 * Constants.loggedInField, so it must be set before execute.
	 */
	private Map<String, Object> session;

	@Override
	public String execute() {

		// Drop errors and messages left on this action so only this run's outcome reaches the
		// view.
		clearErrorsAndMessages();

		try {

			logger.debug("preparing job browsing for type: " + this.jobType);

			// Offset of the requested page, e.g. startPage 3 with pageSize 10 skips 20 jobs; the
			// first-view branch ignores it and starts at 0.
			int offset = (this.startPage - 1) * this.pageSize;

			// No type chosen: load the first page of each of the three types so the view can show
			// them together.
			if (this.jobType == null) {

				// initial page with only three job types and jobs number defined by page size

				this.compTests = getValidatorWebAPI().getJobsOfUser((String) this.session.get(Constants.loggedInField), "Compatibility Test", 0, this.pageSize, null, null);
				// Only the compatibility-test count is taken here, so on the first view totalPages
				// describes the compatibility-test list.
				this.totalJobs = getValidatorWebAPI().getJobsTotalNumberOfUser((String) this.session.get(Constants.loggedInField), "Compatibility Test");

				this.registrations = getValidatorWebAPI().getJobsOfUser((String) this.session.get(Constants.loggedInField), "Registration Request", 0, this.pageSize, null, null);

				this.workflows = getValidatorWebAPI().getJobsOfUser((String) this.session.get(Constants.loggedInField), "Workflow Request", 0, this.pageSize, null, null);
			} else if (this.jobType.equalsIgnoreCase("compTests")) {
				this.compTests = getValidatorWebAPI().getJobsOfUser((String) this.session.get(Constants.loggedInField), "Compatibility Test", offset, this.pageSize, null, null);

				this.totalJobs = getValidatorWebAPI().getJobsTotalNumberOfUser((String) this.session.get(Constants.loggedInField), "Compatibility Test");
			} else if (this.jobType.equalsIgnoreCase("registrations")) {
				this.registrations = getValidatorWebAPI().getJobsOfUser((String) this.session.get(Constants.loggedInField), "Registration Request", offset, this.pageSize, null, null);
				this.totalJobs = getValidatorWebAPI().getJobsTotalNumberOfUser((String) this.session.get(Constants.loggedInField), "Registration Request");

			} else if (this.jobType.equalsIgnoreCase("workflows")) {
				this.workflows = getValidatorWebAPI().getJobsOfUser((String) this.session.get(Constants.loggedInField), "Workflow Request", offset, this.pageSize, null, null);

				this.totalJobs = getValidatorWebAPI().getJobsTotalNumberOfUser((String) this.session.get(Constants.loggedInField), "Workflow Request");
			}

			logger.debug("total jobs: " + this.totalJobs);

			// Ceiling division with a floor of one page: 23 jobs at size 10 give 2 pages plus 1
			// for the remainder, 20 jobs give exactly 2, and 0 jobs still give 1 so the view has a
			// page to render.
			this.totalPages = this.totalJobs / this.pageSize;
			if ((this.totalJobs % this.pageSize > 0) || (this.totalJobs == 0)) {
				this.totalPages++;
			}

			return SUCCESS;

		} catch (final Exception e) {
			logger.error("error while preparing job browsing", e);
			addActionError(getText("generic.error"));
			reportException(e);
			return "exception";
		}
	}

	/**
	 * Builds the registrations report and returns "ok" once the file is written; any failure is
	 * logged and rethrown wrapped in ValidatorWebException.
	 */
	public String downloadRegistrationsReport(final String dateFrom, final String dateTo, final String month, final String year) throws ValidatorWebException {
		try {
			List<StoredJob> jobs = null;
			final Map<String, StoredJob> passedJobsMap = new HashMap<String, StoredJob>();
			final Map<String, StoredJob> failedJobsMap = new HashMap<String, StoredJob>();

			logger.debug("Preparing registrations Report for period: " + dateFrom + " to: " + dateTo);

			// Registration-request jobs between the two dates, requested with no user and no
			// offset or limit values.
			jobs = getValidatorWebAPI().getJobsOfUser(null, "Registration Request", null, null, dateFrom, dateTo);

			// create workbook
			final XSSFWorkbook workbook = new XSSFWorkbook();
			final CellStyle style = workbook.createCellStyle();
			style.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
			style.setFillPattern(FillPatternType.SOLID_FOREGROUND);

			// Reduce the jobs to one per base URL and guideline pair. A job scoring at least 50 on
			// both content and usage passes: it removes the key from the failed map and replaces
			// any earlier passing job. A failing job is recorded only while the key has no passing
			// job, replacing an earlier failure. So each key ends in exactly one map; e.g. for
			// scores 60/40, then 70/55, then 30/30 on one key, only the 70/55 job is kept, as
			// passed.
			for (final StoredJob job : jobs) {
				final String key = job.getBaseUrl() + "|" + job.getDesiredCompatibilityLevel();
				if (job.getContentJobScore() >= 50 && job.getUsageJobScore() >= 50) {
					failedJobsMap.remove(key);
					passedJobsMap.put(key, job);
				} else if (!passedJobsMap.containsKey(key)) {
					failedJobsMap.put(key, job);
				}
			}
			// 1. create sheet for passed
			// 2. create sheet for failed

			XSSFSheet sheet = workbook.createSheet("Successful Registrations");
			int rownum = 0;
			Row row = sheet.createRow(rownum++);
			Cell cell = row.createCell(0);
			cell.setCellStyle(style);
			cell.setCellValue("OAI BaseUrl");
			cell = row.createCell(1);
			cell.setCellStyle(style);
			cell.setCellValue("Guidelines");
			cell = row.createCell(2);
			cell.setCellStyle(style);
			cell.setCellValue("# of Publications");
			cell = row.createCell(3);
			cell.setCellStyle(style);
			cell.setCellValue("Date of Registration");
			cell = row.createCell(4);
			cell.setCellStyle(style);
			cell.setCellValue("Score for Content");
			cell = row.createCell(5);
			cell.setCellStyle(style);
			cell.setCellValue("Score for Usage");
			cell = row.createCell(6);
			cell.setCellStyle(style);
			cell.setCellValue("Datasource Name");
			cell = row.createCell(7);
			cell.setCellStyle(style);
			cell.setCellValue("Datasource Type");
			cell = row.createCell(8);
			cell.setCellStyle(style);
			cell.setCellValue("Country");
			cell = row.createCell(9);
			cell.setCellStyle(style);
			cell.setCellValue("Organization");

			for (final StoredJob job : passedJobsMap.values()) {
				row = sheet.createRow(rownum++);
				cell = row.createCell(0);
				cell.setCellValue(job.getBaseUrl());
				cell = row.createCell(1);
				cell.setCellValue(job.getDesiredCompatibilityLevel());
				cell = row.createCell(2);
				cell.setCellValue(job.getRecordsTested());
				cell = row.createCell(3);
				cell.setCellValue(job.getStarted());
				cell = row.createCell(4);
				cell.setCellValue(job.getContentJobScore());
				cell = row.createCell(5);
				cell.setCellValue(job.getUsageJobScore());
				// Datasource details need an official name: with one, country and organization
				// come from a repository lookup by name and datasource id, otherwise the four
				// columns get a placeholder.
				if (job.getOfficialName() != null) {

					final Repository repo = getRepoAPI().getRepository(job.getOfficialName(), job.getDatasourceId());
					cell = row.createCell(6);
					cell.setCellValue(job.getOfficialName());
					cell = row.createCell(7);
					cell.setCellValue(job.getRepoType());
					cell = row.createCell(8);
					cell.setCellValue(repo.getCountryName());
					cell = row.createCell(9);
					cell.setCellValue(repo.getOrganization());
				} else {
					cell = row.createCell(6);
					cell.setCellValue("-UNAVAILABLE-");
					cell = row.createCell(7);
					cell.setCellValue("-UNAVAILABLE-");
					cell = row.createCell(8);
					cell.setCellValue("-UNAVAILABLE-");
					cell = row.createCell(9);
					cell.setCellValue("-UNAVAILABLE-");
				}

			}
			// Size the columns after all rows exist so the widths fit the longest value.
			for (int i = 0; i < 10; i++) {
				sheet.autoSizeColumn(i);
			}

			sheet = workbook.createSheet("Failed Registrations");

			rownum = 0;
			row = sheet.createRow(rownum++);
			cell = row.createCell(0);
			cell.setCellStyle(style);
			cell.setCellValue("OAI BaseUrl");
			cell = row.createCell(1);
			cell.setCellStyle(style);
			cell.setCellValue("Guidelines");
			cell = row.createCell(2);
			cell.setCellStyle(style);
			cell.setCellValue("# of Publications");
			cell = row.createCell(3);
			cell.setCellStyle(style);
			cell.setCellValue("Date of Registration");
			cell = row.createCell(4);
			cell.setCellStyle(style);
			cell.setCellValue("Score for Content");
			cell = row.createCell(5);
			cell.setCellStyle(style);
			cell.setCellValue("Score for Usage");
			cell = row.createCell(6);
			cell.setCellStyle(style);
			cell.setCellValue("Datasource Name");
			cell = row.createCell(7);
			cell.setCellStyle(style);
			cell.setCellValue("Datasource Type");
			cell = row.createCell(8);
			cell.setCellStyle(style);
			cell.setCellValue("Country");
			cell = row.createCell(9);
			cell.setCellStyle(style);
			cell.setCellValue("Organization");
			for (final StoredJob job : failedJobsMap.values()) {
				row = sheet.createRow(rownum++);
				cell = row.createCell(0);
				cell.setCellValue(job.getBaseUrl());
				cell = row.createCell(1);
				cell.setCellValue(job.getDesiredCompatibilityLevel());
				cell = row.createCell(2);
				cell.setCellValue(job.getRecordsTested());
				cell = row.createCell(3);
				cell.setCellValue(job.getStarted());
				cell = row.createCell(4);
				cell.setCellValue(job.getContentJobScore());
				cell = row.createCell(5);
				cell.setCellValue(job.getUsageJobScore());
				if (job.getOfficialName() != null) {

					final Repository repo = getRepoAPI().getRepository(job.getOfficialName(), job.getDatasourceId());
					cell = row.createCell(6);
					cell.setCellValue(job.getOfficialName());
					cell = row.createCell(7);
					cell.setCellValue(job.getRepoType());
					cell = row.createCell(8);
					cell.setCellValue(repo.getCountryName());
					cell = row.createCell(9);
					cell.setCellValue(repo.getOrganization());
				} else {
					cell = row.createCell(6);
					cell.setCellValue("-UNAVAILABLE-");
					cell = row.createCell(7);
					cell.setCellValue("-UNAVAILABLE-");
					cell = row.createCell(8);
					cell.setCellValue("-UNAVAILABLE-");
					cell = row.createCell(9);
					cell.setCellValue("-UNAVAILABLE-");
				}

			}
			for (int i = 0; i < 10; i++) {
				sheet.autoSizeColumn(i);
			}

			// Create the output directory if needed; each call writes the same report.xlsx,
			// replacing the previous one.
			new File("/tmp/validator_registrations").mkdirs();
			final FileOutputStream out = new FileOutputStream(new File("/tmp/validator_registrations/report.xlsx"));
			workbook.write(out);
			out.close();
			return "ok";
		} catch (final Exception e) {
			logger.error("Error preparing registrations report", e);
			throw new ValidatorWebException(e);
		}

	}

	/**
	 * Struts injects the session through SessionAware; execute depends on it.
	 */
	@Override
	public void setSession(final Map<String, Object> session) {
		this.session = session;
	}

	public List<StoredJob> getCompTests() {
		return this.compTests;
	}

	public void setCompTests(final List<StoredJob> compTests) {
		this.compTests = compTests;
	}

	public List<StoredJob> getRegistrations() {
		return this.registrations;
	}

	public void setRegistrations(final List<StoredJob> registrations) {
		this.registrations = registrations;
	}

	public List<StoredJob> getWorkflows() {
		return this.workflows;
	}

	public void setWorkflows(final List<StoredJob> workflows) {
		this.workflows = workflows;
	}

	public String getJobType() {
		return this.jobType;
	}

	public void setJobType(final String jobType) {
		this.jobType = jobType;
	}

	public int getStartPage() {
		return this.startPage;
	}

	public void setStartPage(final int startPage) {
		this.startPage = startPage;
	}

	public int getPageSize() {
		return this.pageSize;
	}

	public void setPageSize(final int pageSize) {
		this.pageSize = pageSize;
	}

	public int getTotalPages() {
		return this.totalPages;
	}

	public void setTotalPages(final int totalPages) {
		this.totalPages = totalPages;
	}

	public int getTotalJobs() {
		return this.totalJobs;
	}

	public void setTotalJobs(final int totalJobs) {
		this.totalJobs = totalJobs;
	}
}
