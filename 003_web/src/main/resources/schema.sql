-- Run at every start. The validator, outside this application, reads the jobs that it submits and
-- writes each job's scores and rule results.
CREATE TABLE IF NOT EXISTS jobs (
	id INT AUTO_INCREMENT PRIMARY KEY,
	user_email VARCHAR(255),
	-- Compatibility Test, Registration Request or Workflow Request
	job_type VARCHAR(64) NOT NULL,
	started TIMESTAMP NOT NULL,
	base_url VARCHAR(1024),
	validation_set VARCHAR(255),
	desired_compatibility_level VARCHAR(64),
	datasource_id VARCHAR(255),
	official_name VARCHAR(1024),
	repo_type VARCHAR(64),
	interface_id VARCHAR(255),
	records_tested INT DEFAULT 0 NOT NULL,
	content_job_score INT DEFAULT 0 NOT NULL,
	usage_job_score INT DEFAULT 0 NOT NULL,
	usage_job_status VARCHAR(32) DEFAULT 'none' NOT NULL
);

-- the content score of each group-by value of a job, "all" among them
CREATE TABLE IF NOT EXISTS scores (
	job_id INT NOT NULL REFERENCES jobs(id),
	group_by VARCHAR(255) NOT NULL,
	score INT NOT NULL,
	PRIMARY KEY (job_id, group_by)
);

-- a rule's result for one group-by value; rule_name carries (M), (MA), (R), (O) or (MA/O)
CREATE TABLE IF NOT EXISTS results (
	id INT AUTO_INCREMENT PRIMARY KEY,
	job_id INT NOT NULL REFERENCES jobs(id),
	group_by VARCHAR(255) NOT NULL,
	rule_name VARCHAR(1024) NOT NULL,
	passed INT NOT NULL,
	tested INT NOT NULL
);

CREATE TABLE IF NOT EXISTS repositories (
	id VARCHAR(255) PRIMARY KEY,
	datatype VARCHAR(64),
	official_name VARCHAR(1024),
	english_name VARCHAR(1024),
	country_name VARCHAR(255),
	country_code VARCHAR(8),
	organization VARCHAR(1024),
	website_url VARCHAR(1024),
	contact_email VARCHAR(255),
	typology VARCHAR(255),
	datasource_class VARCHAR(255),
	collected_from VARCHAR(255),
	provenance_action_class VARCHAR(255),
	issn VARCHAR(16),
	eissn VARCHAR(16),
	lissn VARCHAR(16),
	namespace_prefix VARCHAR(64),
	registered_by VARCHAR(255),
	activation_id VARCHAR(64),
	latitude DOUBLE PRECISION,
	longitude DOUBLE PRECISION
);

CREATE TABLE IF NOT EXISTS interfaces (
	id VARCHAR(255) PRIMARY KEY,
	datasource_id VARCHAR(255) NOT NULL REFERENCES repositories(id),
	base_url VARCHAR(1024),
	access_protocol VARCHAR(64),
	access_set VARCHAR(255),
	access_format VARCHAR(64),
	typology VARCHAR(255),
	compliance VARCHAR(64),
	desired_compatibility_level VARCHAR(64),
	content_description VARCHAR(255),
	removable BOOLEAN,
	delete_api BOOLEAN
);

-- an interface's access params (param_type 'access') and extra fields ('extra')
CREATE TABLE IF NOT EXISTS interface_params (
	interface_id VARCHAR(255) NOT NULL REFERENCES interfaces(id),
	param_type VARCHAR(16) NOT NULL,
	name VARCHAR(255) NOT NULL,
	param_value VARCHAR(4096),
	PRIMARY KEY (interface_id, param_type, name)
);
