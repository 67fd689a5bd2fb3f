/*
 * Serves an xlsx report for one validation job as a download, building it on the first request.
 * execute derives /tmp/jobReport_<jobId>.xlsx from jobId, calls prepareSummary only when that file
 * is missing, and then exposes the file through inputStream, fileName and contentLength for the
 * stream result. prepareSummary groups the job's filter keys by their prefix before the first dot,
 * writes one sheet per group with per-rule results fetched for each key, adds a Scores sheet, and
 * saves the workbook to the same path execute opens.
 */
package eu.bratavex.validator.web.actions.browsejobs;

import eu.bratavex.domain.functionality.validator.JobResultEntry;
import eu.bratavex.domain.functionality.validator.StoredJob;
import eu.bratavex.validator.web.actions.BaseValidatorAction;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class SummaryExport extends BaseValidatorAction {

	private static final long serialVersionUID = -9171201866627765708L;
	private static final Logger logger = Logger.getLogger(SummaryExport.class);
	private InputStream inputStream;
	private long contentLength;
	private String fileName;
	private String fileType;
	/**
	 * Job whose report is served; it is part of the file name, so each id has its own file.
	 */
	private int jobId;

	@Override
	public String execute() throws FileNotFoundException {
		try {

			this.fileType = ".xlsx";
			this.fileName = "jobReport_" + this.jobId;

			// A report built by an earlier request is reused as is; prepareSummary runs only when
			// the file is absent.
			final File fileToDownload = new File("/tmp/" + this.fileName + this.fileType);

			if (!fileToDownload.exists()) {
				this.prepareSummary();
			}

			this.inputStream = new FileInputStream(fileToDownload);
			// fileName becomes the full name with the extension, e.g. jobReport_42.xlsx.
			this.fileName = fileToDownload.getName();
			this.contentLength = fileToDownload.length();
			return SUCCESS;
		} catch (final Exception e) {
			// Any failure, whether building or opening the file, becomes a generic action error
			// and the "exception" result.
			addActionError(getText("generic.error"));
			reportException(e);
			return "exception";
		}
	}

	/**
	 * @return the logger
	 */
	public static Logger getLogger() {
		return logger;
	}

	/**
	 * @return the inputStream
	 */
	public InputStream getInputStream() {
		return this.inputStream;
	}

	/**
	 * @return the contentLength
	 */
	public long getContentLength() {
		return this.contentLength;
	}

	/**
	 * @return the fileName
	 */
	public String getFileName() {
		return this.fileName;
	}

	/**
	 * @return the jobId
	 */
	public int getJobId() {
		return this.jobId;
	}

	/**
	 * @param jobId
	 *            the jobId to set
	 */
	public void setJobId(final int jobId) {
		this.jobId = jobId;
	}

	private void prepareSummary() throws Exception {

		try {

			// The "all" summary supplies the filtered score map whose keys drive every sheet; a
			// null map yields no group sheets and a Scores sheet with only its header.
			StoredJob job = this.getValidatorWebAPI().getJobSummary(this.jobId, "all");
			Set<String> groupBy_values = Collections.emptySet();
			if (job.getFilteredScores() != null) {
				groupBy_values = job.getFilteredScores().keySet();
			}

			// Group keys by their prefix before the first dot, with the bare key at the front:
			// keys "a.x", "a", "b.y" in that order give a -> [a, a.x] and b -> [b.y]. Inserting at
			// index 0 handles a bare key that arrives after its dotted members.
			final Map<String, List<String>> setMap = new HashMap<String, List<String>>();

			for (final String set : groupBy_values) {
				logger.debug("set: " + set);
				if (!set.contains(".")) {
					logger.debug("don't contain");
					// a value.something met before it has started the group
					final List<String> group = setMap.containsKey(set) ? setMap.get(set) : new ArrayList<String>();
					group.add(0, set);
					setMap.put(set, group);

				} else {
					logger.debug("contains: " + set.split("\\.")[0]);
					if (setMap.containsKey(set.split("\\.")[0])) {
						setMap.get(set.split("\\.")[0]).add(set);
					} else {
						final List<String> group = new ArrayList<String>();
						group.add(set);
						setMap.put(set.split("\\.")[0], group);
					}
				}
			}

			// Debug-only dump of the groups; it changes nothing.
			for (final Map.Entry<String, List<String>> entry : setMap.entrySet()) {
				final String key = entry.getKey();
				final List<String> value = entry.getValue();
				logger.debug("[" + key + "]");
				logger.debug("    |    ");
				String groupMembers = "";
				for (final String set : value) {
					groupMembers += "-" + set;
				}
				logger.debug(groupMembers);
			}

			// create workbook
			final XSSFWorkbook workbook = new XSSFWorkbook();
			// create style

			final CellStyle style = workbook.createCellStyle();
			style.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
			style.setFillPattern(FillPatternType.SOLID_FOREGROUND);

			// loop through groups

			for (final Map.Entry<String, List<String>> entry : setMap.entrySet()) {
				final String key = entry.getKey();
				final List<String> value = entry.getValue();

				// create sheet

				final XSSFSheet sheet = workbook.createSheet(key);
				// create header

				int rownum = 0;

				Row row = sheet.createRow(rownum++);
				Cell cell = row.createCell(0);
				cell.setCellStyle(style);
				cell.setCellValue("Filter By");

				cell = row.createCell(1);
				cell.setCellStyle(style);
				cell.setCellValue("Rule ID");
				cell = row.createCell(2);
				cell.setCellStyle(style);
				cell.setCellValue("Rule name");
				cell = row.createCell(3);
				cell.setCellStyle(style);
				cell.setCellValue("Status");
				cell = row.createCell(4);
				cell.setCellStyle(style);
				cell.setCellValue("Used for Score Calculation");
				cell = row.createCell(5);
				cell.setCellStyle(style);
				cell.setCellValue("# of records tested");
				cell = row.createCell(6);
				cell.setCellStyle(style);
				cell.setCellValue("# of records succeed");
				cell = row.createCell(7);
				cell.setCellStyle(style);
				cell.setCellValue("Score Rate %");
				// fill values

				for (final String groupBy : value) {

					// get entries

					final List<JobResultEntry> entries = this.getValidatorWebAPI().getJobSummary(this.jobId, groupBy).getResultEntries();
					int ruleId = 1;
					rownum++;
					for (final JobResultEntry resultEntry : entries) {
						row = sheet.createRow(rownum++);

						// The first row of each member block also carries a score panel in columns
						// 9 to 13: that member's content score from the filtered map and, unless
						// the usage status is "none", the job-wide usage score.
						if (ruleId == 1) {
							final int filteredScore = job.getFilteredScores().get(groupBy);
							cell = row.createCell(9);
							cell.setCellStyle(style);
							cell.setCellValue("Scores: ");
							cell = row.createCell(10);
							cell.setCellValue("Content");
							cell = row.createCell(11);
							cell.setCellValue(filteredScore);
							if (!job.getUsageJobStatus().equalsIgnoreCase("none")) {
								cell = row.createCell(12);
								cell.setCellValue("Usage");
								cell = row.createCell(13);
								cell.setCellValue(job.getUsageJobScore());
							}
						}
						cell = row.createCell(0);
						cell.setCellValue(groupBy);
						cell = row.createCell(1);
						cell.setCellValue(ruleId);
						cell = row.createCell(2);
						// The rule name is the text before the first parenthesis; the marker in
						// parentheses sets the status and whether the rule counts toward the
						// score, with M, MA and MA/O counting and R and O not. Names with none of
						// these markers leave both cells empty.
						cell.setCellValue(resultEntry.getName().split("\\(")[0]);

						if (resultEntry.getName().contains("(M)")) {
							cell = row.createCell(3);
							cell.setCellValue("M");
							cell = row.createCell(4);
							cell.setCellValue("YES");
						}

						if (resultEntry.getName().contains("(MA)")) {
							cell = row.createCell(3);
							cell.setCellValue("MA");
							cell = row.createCell(4);
							cell.setCellValue("YES");
						}

						if (resultEntry.getName().contains("(R)")) {
							cell = row.createCell(3);
							cell.setCellValue("R");
							cell = row.createCell(4);
							cell.setCellValue("NO");
						}
						if (resultEntry.getName().contains("(O)")) {
							cell = row.createCell(3);
							cell.setCellValue("O");
							cell = row.createCell(4);
							cell.setCellValue("NO");
						}

						if (resultEntry.getName().contains("(MA/O)")) {
							cell = row.createCell(3);
							cell.setCellValue("MA/O");
							cell = row.createCell(4);
							cell.setCellValue("YES");
						}
						// Successes has the form succeeded/tested: "45/60" gives 60 tested, 45
						// succeeded and an integer rate of 45*100/60 = 75, and the rate is 0 when
						// nothing was tested.
						cell = row.createCell(5);
						cell.setCellValue(Integer.parseInt(resultEntry.getSuccesses().split("/")[1]));
						cell = row.createCell(6);
						cell.setCellValue(Integer.parseInt(resultEntry.getSuccesses().split("/")[0]));
						cell = row.createCell(7);
						cell.setCellValue(Integer.parseInt(resultEntry.getSuccesses().split("/")[1]) == 0 ? 0 : Integer.parseInt(resultEntry.getSuccesses().split("/")[0]) * 100 / Integer.parseInt(resultEntry.getSuccesses().split("/")[1]));
						ruleId++;

					}
				}

				// Columns 0 to 13 cover the rule table and the score panel.
				for (int i = 0; i < 14; i++) {
					sheet.autoSizeColumn(i);
				}
			}
			// create scores sheet

			final XSSFSheet sheetScores = workbook.createSheet("Scores");
			int rownumScores = 0;

			Row rowScores = sheetScores.createRow(rownumScores++);
			Cell cellS = rowScores.createCell(0);
			cellS.setCellStyle(style);
			cellS.setCellValue("Filter By");

			cellS = rowScores.createCell(1);
			cellS.setCellStyle(style);
			cellS.setCellValue("Score for Content");

			// One row per filter key in map order; the "all" key takes the job's content score
			// instead of a filtered-map value.
			for (final String groupBy : groupBy_values) {
				rowScores = sheetScores.createRow(rownumScores++);
				int score;
				if (groupBy.equalsIgnoreCase("all")) {
					score = job.getContentJobScore();
				} else {
					score = job.getFilteredScores().get(groupBy);
				}

				cellS = rowScores.createCell(0);
				cellS.setCellValue(groupBy);

				cellS = rowScores.createCell(1);
				cellS.setCellValue(score);

			}

			for (int i = 0; i < 2; i++) {
				sheetScores.autoSizeColumn(i);
			}

			// write workbook to temp file

			final FileOutputStream out = new FileOutputStream(new File("/tmp/" + this.fileName + this.fileType));
			workbook.write(out);
			out.close();
		} catch (final Exception e) {
			logger.error("Error creating xls file", e);
			throw e;
		}

	}
}
