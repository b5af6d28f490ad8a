-- The KOCW database on H2 (MODE=Oracle), the stand-in for the Oracle database.
-- Run at every context start: every statement is safe to run again.
-- Each DCOLL_x name is a synonym of table x.

-- KEM records
CREATE TABLE IF NOT EXISTS kem (
	id INT PRIMARY KEY,
	learning_resource_type_code INT,
	language_code VARCHAR(20),
	taxon_id INT,
	ccl_id INT,
	metadata_xml CLOB,
	lom_xml CLOB,
	is_valid_url VARCHAR(1),
	status_code INT,
	source_meta_id VARCHAR(200),
	term VARCHAR(50),
	created_date TIMESTAMP,
	updated_date TIMESTAMP,
	is_domestic VARCHAR(1),
	business_type_code INT,
	collect_type_code INT,
	credit INT,
	dept_name VARCHAR(200),
	start_date VARCHAR(50),
	end_date VARCHAR(50),
	public_yn VARCHAR(1),
	servicce_yn VARCHAR(1),
	dcoll_grant VARCHAR(200),
	require_gubn VARCHAR(50),
	mobile_path VARCHAR(1000),
	course_file_path VARCHAR(1000),
	is_recmmd VARCHAR(1)
);
CREATE TABLE IF NOT EXISTS service_info (kem_id INT PRIMARY KEY, view_count INT DEFAULT 0);
CREATE TABLE IF NOT EXISTS technical (kem_id INT, mime_type_id INT, location VARCHAR(2000));
CREATE TABLE IF NOT EXISTS lang_string (kem_id INT, field_type_code INT, language_code VARCHAR(20), langstring VARCHAR(4000));
CREATE TABLE IF NOT EXISTS contribute (id INT PRIMARY KEY, kem_id INT, role_code INT, contribute_type INT, contribute_date VARCHAR(50));
CREATE TABLE IF NOT EXISTS vcard (id INT PRIMARY KEY, contribute_id INT, name VARCHAR(500), organization VARCHAR(500), email VARCHAR(200), en_name VARCHAR(500), en_organization VARCHAR(500));
CREATE TABLE IF NOT EXISTS course_relation_resource (id NUMBER(10) PRIMARY KEY, title VARCHAR(1000), description VARCHAR(4000), uri VARCHAR(2000), learning_resource_type_code INT, relation_kind_code INT, created_date TIMESTAMP, updated_date TIMESTAMP);
CREATE TABLE IF NOT EXISTS course_relationresource_map (course_relation_resource_id INT, kem_id INT);
CREATE TABLE IF NOT EXISTS course_info (kem_id INT, id INT, is_visible VARCHAR(1), lecture_order INT, lecture_group_order INT, errmsg_type_code INT);
CREATE TABLE IF NOT EXISTS kem_university_map (id INT, university_id INT, kem_id INT, campus_id VARCHAR(50));
CREATE TABLE IF NOT EXISTS kem_userinfo_map (email VARCHAR(200), kem_id INT);
CREATE TABLE IF NOT EXISTS kem_organization_map (organization_id INT, kem_id INT);

-- classification, organizations and codes
CREATE TABLE IF NOT EXISTS taxonomy (id INT PRIMARY KEY, ko_name VARCHAR(500), en_name VARCHAR(500), parent_id INT, source_code INT, origin_code VARCHAR(50), disp_yn VARCHAR(1) DEFAULT 'Y');
CREATE TABLE IF NOT EXISTS organization (id INT PRIMARY KEY, name VARCHAR(500), catalog_name VARCHAR(200), type_code INT, is_domestic VARCHAR(1), image_file_path VARCHAR(1000), description VARCHAR(2000), parent_id INT, address VARCHAR(500), zipcode_id VARCHAR(20), is_activate VARCHAR(1) DEFAULT 'Y', is_link_oai VARCHAR(1), is_link_sqi VARCHAR(1), created_date TIMESTAMP, updated_date TIMESTAMP);
CREATE TABLE IF NOT EXISTS university (id INT PRIMARY KEY, name VARCHAR(500), en_name VARCHAR(500), image_file_path VARCHAR(1000), belong_area_code VARCHAR(20), belong_city_code VARCHAR(20), est_div VARCHAR(20), disp_yn VARCHAR(1) DEFAULT 'Y');
CREATE TABLE IF NOT EXISTS common_code_type (code INT PRIMARY KEY, name VARCHAR(200), description VARCHAR(1000));
CREATE TABLE IF NOT EXISTS common_code (type INT, code INT, ko_name VARCHAR(500), en_name VARCHAR(500), description VARCHAR(1000), is_kem_vocabulary VARCHAR(2), source_code INT, enabled VARCHAR(1) DEFAULT 'Y', PRIMARY KEY (type, code));
CREATE TABLE IF NOT EXISTS ccl (id INT PRIMARY KEY, alias VARCHAR(50), ko_description VARCHAR(1000), en_description VARCHAR(1000), is_attribution VARCHAR(1), is_non_commercial VARCHAR(1), is_no_derivative_works VARCHAR(1), is_share_alike VARCHAR(1));
CREATE TABLE IF NOT EXISTS mime_type (id INT PRIMARY KEY, content_type VARCHAR(100), content_subtype VARCHAR(100), ext VARCHAR(50), disp_yn VARCHAR(1) DEFAULT 'Y');
CREATE TABLE IF NOT EXISTS language_code (code VARCHAR(20) PRIMARY KEY, ko_name VARCHAR(200), en_name VARCHAR(200));

-- OAI-PMH data provider
CREATE TABLE IF NOT EXISTS kocw_dp (dp_id INT PRIMARY KEY, repository_name VARCHAR(200), request_url VARCHAR(500), protocol_version VARCHAR(10), earliest_date_stamp VARCHAR(30), deleted_record VARCHAR(20), granularity VARCHAR(30), scheme VARCHAR(20), delimiter VARCHAR(5), sample_identifier VARCHAR(200), compression VARCHAR(100), description VARCHAR(2000), create_date TIMESTAMP, use_yn VARCHAR(1), repository_identifier VARCHAR(200), max_record_size INT, ip_limit VARCHAR(1));
CREATE TABLE IF NOT EXISTS userinfo_kocwdp_map (email VARCHAR(200), dp_id INT);
CREATE TABLE IF NOT EXISTS metadata_formats (id INT PRIMARY KEY, metadata_prefix VARCHAR(50), schema_url VARCHAR(500), metadata_namespace_url VARCHAR(500), use_yn VARCHAR(1), remark VARCHAR(1000), create_date TIMESTAMP);
CREATE TABLE IF NOT EXISTS kocwdp_metadataformats_map (dp_id INT, metadata_formats_id INT);
CREATE TABLE IF NOT EXISTS listsets (id INT PRIMARY KEY, setspec VARCHAR(100), setname VARCHAR(200), description VARCHAR(1000), use_yn VARCHAR(1), remark VARCHAR(1000), common_code_type INT, common_code_value INT);
CREATE TABLE IF NOT EXISTS kocwdp_listsets_map (dp_id INT, listsets_id INT);
CREATE TABLE IF NOT EXISTS service_org (service_org_id INT PRIMARY KEY, organiaztion_name VARCHAR(200), remark VARCHAR(1000), use_yn VARCHAR(1), create_date TIMESTAMP);
CREATE TABLE IF NOT EXISTS kocwdp_serviceorg_map (dp_id INT, service_org_id INT);
CREATE TABLE IF NOT EXISTS service_org_ip (id INT PRIMARY KEY, service_org_id INT, start_ip VARCHAR(20), end_ip VARCHAR(20));
CREATE TABLE IF NOT EXISTS oai_request_history (id INT PRIMARY KEY, log VARCHAR(4000), request_url VARCHAR(4000), user_ip VARCHAR(50), state VARCHAR(50), create_date TIMESTAMP);
CREATE TABLE IF NOT EXISTS schema_transfer (id INT PRIMARY KEY, from_schema VARCHAR(50), to_schema VARCHAR(50), name VARCHAR(200), xslt_path VARCHAR(1000), use_yn VARCHAR(1), create_date TIMESTAMP);

-- users of the sites, the special lectures
CREATE TABLE IF NOT EXISTS user_info (email VARCHAR(200) PRIMARY KEY, email_addr VARCHAR(200), name VARCHAR(200), organization_id INT, user_role_id INT, password VARCHAR(200), enabled VARCHAR(1), phone VARCHAR(50), cell VARCHAR(50), created_date TIMESTAMP, updated_date TIMESTAMP);
CREATE TABLE IF NOT EXISTS ejob_lecture_sayong (ky_year VARCHAR(4), ky_term VARCHAR(10), kem_id INT, kem_seq INT, chasi INT);

-- comments on records, the dead-link check
CREATE TABLE IF NOT EXISTS comments (id INT PRIMARY KEY, kem_id INT, name VARCHAR(200), contents VARCHAR(4000), email VARCHAR(200), ip_address VARCHAR(50), password VARCHAR(200), type_code VARCHAR(20), created_date TIMESTAMP, updated_date TIMESTAMP);
CREATE TABLE IF NOT EXISTS deadlink_checker_config (cron_string VARCHAR(100), threshold_count INT, thread_count INT, timeout INT, org_list VARCHAR(1000));
CREATE TABLE IF NOT EXISTS deadlink_check_history (id INT PRIMARY KEY, is_valid VARCHAR(1), checked_date TIMESTAMP, kem_id INT);

-- the admin site: notices, Q&A, managers, organizations and universities, batch uploads, RSS feeds
CREATE TABLE IF NOT EXISTS notice (id INT PRIMARY KEY, title VARCHAR(1000), contents CLOB, author_email VARCHAR(200), hits INT DEFAULT 0, is_deleted VARCHAR(1) DEFAULT 'N', lang_type VARCHAR(10), created_date TIMESTAMP, updated_date TIMESTAMP, deleted_date TIMESTAMP);
CREATE TABLE IF NOT EXISTS question (id INT PRIMARY KEY, board_name VARCHAR(100), title VARCHAR(1000), contents CLOB, quer_id VARCHAR(200), quer_name VARCHAR(200), quer_email VARCHAR(200), quer_password VARCHAR(200), client_ip VARCHAR(50), group_id INT, group_seq INT, lead INT, hits INT DEFAULT 0, is_answer VARCHAR(1) DEFAULT 'N', is_deleted VARCHAR(1) DEFAULT 'N', created_date TIMESTAMP, updated_date TIMESTAMP, deleted_date TIMESTAMP);
CREATE TABLE IF NOT EXISTS question_attach (id INT PRIMARY KEY, question_id INT, save_path VARCHAR(1000), file_name VARCHAR(500), org_file_name VARCHAR(500), file_type VARCHAR(100), file_size INT, url VARCHAR(1000), created_date TIMESTAMP);
CREATE TABLE IF NOT EXISTS user_authorities (email VARCHAR(200), authority VARCHAR(100), description VARCHAR(200));
CREATE TABLE IF NOT EXISTS organization_institution_map (organization_id INT, ins_code VARCHAR(50));
CREATE TABLE IF NOT EXISTS sqi_organization (organization_id INT, session_key VARCHAR(200), is_activate VARCHAR(1), created_date TIMESTAMP, updated_date TIMESTAMP);
CREATE TABLE IF NOT EXISTS zipcode (zipcode VARCHAR(10), addr VARCHAR(500));
CREATE TABLE IF NOT EXISTS uin_university (code VARCHAR(20), ko_name VARCHAR(500), campus_div_code VARCHAR(20), campus_name VARCHAR(200));
CREATE TABLE IF NOT EXISTS uin_university_map (univ_code VARCHAR(20), kocw_univ_code INT);
CREATE TABLE IF NOT EXISTS batch_upload_history (id INT PRIMARY KEY, upload_date TIMESTAMP, uploader_id VARCHAR(200), is_success VARCHAR(1), validation_message VARCHAR(4000), batchfile_name VARCHAR(500), batchfile_location VARCHAR(1000), batchfile_type VARCHAR(50));
CREATE TABLE IF NOT EXISTS rss_generator_config (feed_type_code INT PRIMARY KEY, name VARCHAR(200), en_name VARCHAR(200), description VARCHAR(1000), en_description VARCHAR(1000), channel_link VARCHAR(1000), feed_url VARCHAR(1000), item_count INT, cron_string VARCHAR(100), is_active VARCHAR(1), published_date TIMESTAMP);
CREATE TABLE IF NOT EXISTS feed_history (id INT PRIMARY KEY, feed_type_code INT, contents CLOB, is_success VARCHAR(1), published_date TIMESTAMP);

-- harvested records waiting for import, their harvest sources and the import history
CREATE TABLE IF NOT EXISTS oai_transfer_repository (oai_archive_id VARCHAR(500) PRIMARY KEY, institution_id VARCHAR(50), metadata_prefix VARCHAR(50), metadata_xml CLOB, lom_xml CLOB, transfer_yn VARCHAR(1) DEFAULT 'N', reg_date TIMESTAMP, transfer_date TIMESTAMP, error_msg VARCHAR(4000));
CREATE TABLE IF NOT EXISTS oai_transfer_search (oai_archive_id VARCHAR(500), value VARCHAR(4000));
CREATE TABLE IF NOT EXISTS oai_transfer_history (id INT PRIMARY KEY, failure_count INT, success_count INT, log VARCHAR(4000), create_date TIMESTAMP);
CREATE TABLE IF NOT EXISTS oa_institution (ins_code VARCHAR(50) PRIMARY KEY, ins_name VARCHAR(500), note VARCHAR(1000), ins_address VARCHAR(500));
CREATE TABLE IF NOT EXISTS oa_data_provider (dp_seq INT, dp_url VARCHAR(1000), metadata_prefix VARCHAR(50), ins_code VARCHAR(50));

-- data quality: uploaded Excel sheets of the metadata ('M') and contents ('C') checks and their rows
CREATE TABLE IF NOT EXISTS dq_excel_history (id INT PRIMARY KEY, excel_type VARCHAR(1), excel_name VARCHAR(500), real_file_name VARCHAR(1000), user_id VARCHAR(200), created_date TIMESTAMP);
CREATE TABLE IF NOT EXISTS dq_excel_row (excel_id INT, kem_id INT, title VARCHAR(1000), location VARCHAR(2000), status_code VARCHAR(10));

-- statistics: site connections, logins, SQI searches, courseware requests
CREATE TABLE IF NOT EXISTS connect_log (id INT PRIMARY KEY, connect_date VARCHAR(8), num_connect INT);
CREATE TABLE IF NOT EXISTS login_history (id INT PRIMARY KEY, email VARCHAR(200), login_date TIMESTAMP);
CREATE TABLE IF NOT EXISTS sqi_service_history (id INT PRIMARY KEY, searchword VARCHAR(1000), ip_address VARCHAR(50), search_date TIMESTAMP, organization_id VARCHAR(200));
CREATE TABLE IF NOT EXISTS request_courseware (id INT PRIMARY KEY, org_name VARCHAR(200), class_name VARCHAR(200), user_name VARCHAR(200), position VARCHAR(100), tel VARCHAR(50), email VARCHAR(200), goal VARCHAR(2000), use_class_name VARCHAR(200), course VARCHAR(200), status VARCHAR(10), create_date TIMESTAMP);
CREATE TABLE IF NOT EXISTS kem_requestcourseware_map (reqcourse_id INT, kem_id INT, course_year VARCHAR(4), use_year VARCHAR(5), people_count INT, return_msg VARCHAR(2000));
-- the open lab
CREATE TABLE IF NOT EXISTS ol_taxonomy (id INT PRIMARY KEY, ko_name VARCHAR(500));
CREATE TABLE IF NOT EXISTS ol_node (id INT PRIMARY KEY, title VARCHAR(1000), taxon_id INT, node_type_code INT, state_type_code INT, is_public VARCHAR(1), resource_type_code INT, source_type_code INT, original_node_id INT, language_code VARCHAR(20), created_date TIMESTAMP, updated_date TIMESTAMP);
CREATE TABLE IF NOT EXISTS ol_node_service_info (node_id INT, view_count INT DEFAULT 0, scrap_count INT DEFAULT 0);
CREATE TABLE IF NOT EXISTS ol_node_auth (node_id INT, user_id VARCHAR(200));
CREATE TABLE IF NOT EXISTS ol_labspace (id INT PRIMARY KEY, title VARCHAR(1000), taxon_id INT, lab_type_code INT, status_code INT, created_date TIMESTAMP);
CREATE TABLE IF NOT EXISTS ol_labspace_service_info (labspace_id INT, view_count INT DEFAULT 0);
CREATE TABLE IF NOT EXISTS ol_labspace_auth (labspace_id INT, user_id VARCHAR(200), auth_type_code INT);
CREATE TABLE IF NOT EXISTS ol_labspace_node_map (labspace_id INT, node_id INT, collect_type_code INT);
CREATE TABLE IF NOT EXISTS ol_seminar (id INT PRIMARY KEY, title VARCHAR(1000), start_date TIMESTAMP, end_date TIMESTAMP, taxon_id INT, organizer VARCHAR(200), seminar_tool VARCHAR(200), creator_id VARCHAR(200), updated_date TIMESTAMP);
CREATE TABLE IF NOT EXISTS ol_forum (id INT PRIMARY KEY);
CREATE TABLE IF NOT EXISTS ol_forum_map (forum_id INT, ref_id INT, ref_type_code INT);
CREATE TABLE IF NOT EXISTS ol_forum_topics (id INT PRIMARY KEY, forum_id INT, title VARCHAR(1000), content VARCHAR(4000), writer_id VARCHAR(200), view_count INT DEFAULT 0, state_type_code INT, updated_date TIMESTAMP);
CREATE TABLE IF NOT EXISTS ol_attach_file (id INT PRIMARY KEY, file_ext VARCHAR(20), updated_date TIMESTAMP);
-- the RISS search statistics kept in the RESEARCH schema
CREATE SCHEMA IF NOT EXISTS research;
CREATE TABLE IF NOT EXISTS research.re_search_stat (use_date VARCHAR(8), gubun VARCHAR(10));
-- the search and download counts of the admin statistics, by kind (gubun); the dates YYYYMMDD
CREATE TABLE IF NOT EXISTS kem_search_stat (search_time TIMESTAMP, search_date VARCHAR(8), gubun INT);
CREATE TABLE IF NOT EXISTS contents_download_stat (download_time TIMESTAMP, download_date VARCHAR(8), gubun INT);

CREATE SYNONYM IF NOT EXISTS dcoll_kem FOR kem;
CREATE SYNONYM IF NOT EXISTS dcoll_service_info FOR service_info;
CREATE SYNONYM IF NOT EXISTS dcoll_technical FOR technical;
CREATE SYNONYM IF NOT EXISTS dcoll_lang_string FOR lang_string;
CREATE SYNONYM IF NOT EXISTS dcoll_contribute FOR contribute;
CREATE SYNONYM IF NOT EXISTS dcoll_vcard FOR vcard;
CREATE SYNONYM IF NOT EXISTS dcoll_relation_resource FOR course_relation_resource;
CREATE SYNONYM IF NOT EXISTS dcoll_relationresource_map FOR course_relationresource_map;
CREATE SYNONYM IF NOT EXISTS dcoll_course_info FOR course_info;
CREATE SYNONYM IF NOT EXISTS dcoll_kem_university_map FOR kem_university_map;
CREATE SYNONYM IF NOT EXISTS dcoll_kem_userinfo_map FOR kem_userinfo_map;
CREATE SYNONYM IF NOT EXISTS dcoll_kem_organization_map FOR kem_organization_map;
CREATE SYNONYM IF NOT EXISTS dcoll_university FOR university;

-- views: a course's lectures, popularity (view count over the highest one), the users by id
CREATE VIEW IF NOT EXISTS vw_course_info AS SELECT * FROM course_info;
CREATE VIEW IF NOT EXISTS mv_popularity AS SELECT kem_id, CAST(view_count AS DECIMAL(10, 4)) / NULLIF((SELECT MAX(view_count) FROM service_info), 0) AS popularity FROM service_info;
CREATE VIEW IF NOT EXISTS vw_riss_kocw_userinfo AS SELECT email AS user_id, name AS user_name FROM user_info;

CREATE SEQUENCE IF NOT EXISTS kem_id_seq;
CREATE SEQUENCE IF NOT EXISTS connect_log_id_seq;
CREATE SEQUENCE IF NOT EXISTS login_history_id_seq;
CREATE SEQUENCE IF NOT EXISTS sqi_service_history_id_seq;
CREATE SEQUENCE IF NOT EXISTS dq_excel_history_id_seq;
CREATE SEQUENCE IF NOT EXISTS oaitransferhistory_id_seq;
CREATE SEQUENCE IF NOT EXISTS notice_id_seq;
CREATE SEQUENCE IF NOT EXISTS question_id_seq;
CREATE SEQUENCE IF NOT EXISTS question_group_seq;
CREATE SEQUENCE IF NOT EXISTS questionattach_id_seq;
CREATE SEQUENCE IF NOT EXISTS attach_seq;
CREATE SEQUENCE IF NOT EXISTS tquestion_id_seq;
CREATE SEQUENCE IF NOT EXISTS tquestionattach_id_seq;
CREATE SEQUENCE IF NOT EXISTS organization_id_seq START WITH 100;
CREATE SEQUENCE IF NOT EXISTS university_id_seq START WITH 1000;
CREATE SEQUENCE IF NOT EXISTS batch_upload_history_id_seq;
CREATE SEQUENCE IF NOT EXISTS feed_history_id_seq;
CREATE SEQUENCE IF NOT EXISTS comments_id_seq;
CREATE SEQUENCE IF NOT EXISTS deadlink_check_history_id_seq;
CREATE SEQUENCE IF NOT EXISTS contribute_id_seq;
CREATE SEQUENCE IF NOT EXISTS vcard_id_seq;
CREATE SEQUENCE IF NOT EXISTS course_relation_res_id_seq;
CREATE SEQUENCE IF NOT EXISTS kem_university_map_id_seq;
CREATE SEQUENCE IF NOT EXISTS taxonomy_id_seq START WITH 1000;

CREATE SEQUENCE IF NOT EXISTS kocwdp_dpid_seq START WITH 100;
CREATE SEQUENCE IF NOT EXISTS metadataformats_id_seq START WITH 100;
CREATE SEQUENCE IF NOT EXISTS oairequesthistory_id_seq;
CREATE SEQUENCE IF NOT EXISTS schematransfer_id_seq START WITH 100;
CREATE SEQUENCE IF NOT EXISTS serviceorg_serviceorgid_seq START WITH 100;
CREATE SEQUENCE IF NOT EXISTS serviceorgip_id_seq START WITH 100;

-- database functions that the SQL calls
CREATE ALIAS IF NOT EXISTS xmltype AS $$ String xmltype(String xml) { return xml; } $$;
CREATE ALIAS IF NOT EXISTS rowtocol AS $$ String rowtocol(java.sql.Connection conn, String sql) throws java.sql.SQLException { StringBuilder names = new StringBuilder(); java.sql.ResultSet rs = conn.createStatement().executeQuery(sql); while (rs.next()) { if (names.length() > 0) names.append(","); names.append(rs.getString(1)); } rs.close(); return names.toString(); } $$;
CREATE ALIAS IF NOT EXISTS get_lang_string AS $$ String getLangString(java.sql.Connection conn, int kemId, int fieldTypeCode, String lang) throws java.sql.SQLException { java.sql.PreparedStatement ps = conn.prepareStatement("SELECT langstring FROM lang_string WHERE kem_id = ? AND field_type_code = ? AND (language_code = ? OR TRIM(?) IS NULL) ORDER BY language_code DESC"); ps.setInt(1, kemId); ps.setInt(2, fieldTypeCode); ps.setString(3, lang); ps.setString(4, lang); java.sql.ResultSet rs = ps.executeQuery(); StringBuilder text = new StringBuilder(); while (rs.next()) { if (text.length() > 0) text.append(","); text.append(rs.getString(1)); } ps.close(); return text.length() > 0 ? text.toString() : null; } $$;
CREATE ALIAS IF NOT EXISTS get_lang_string_random AS $$ String getLangStringRandom(java.sql.Connection conn, int kemId, int fieldTypeCode) throws java.sql.SQLException { java.sql.PreparedStatement ps = conn.prepareStatement("SELECT langstring FROM lang_string WHERE kem_id = ? AND field_type_code = ? ORDER BY language_code DESC"); ps.setInt(1, kemId); ps.setInt(2, fieldTypeCode); java.sql.ResultSet rs = ps.executeQuery(); String text = rs.next() ? rs.getString(1) : null; ps.close(); return text; } $$;
CREATE ALIAS IF NOT EXISTS get_common_code AS $$ String getCommonCode(java.sql.Connection conn, Integer type, Integer code, String lang) throws java.sql.SQLException { if (type == null || code == null) return null; java.sql.PreparedStatement ps = conn.prepareStatement("SELECT ko_name, en_name FROM common_code WHERE type = ? AND code = ?"); ps.setInt(1, type); ps.setInt(2, code); java.sql.ResultSet rs = ps.executeQuery(); String name = rs.next() ? rs.getString("en".equals(lang) ? 2 : 1) : null; ps.close(); return name; } $$;
-- The root of a taxon is its topmost ancestor below the classification scheme (the row whose parent_id is null).
CREATE ALIAS IF NOT EXISTS get_taxonomy_root_id AS $$ Integer getTaxonomyRootId(java.sql.Connection conn, Integer taxonId) throws java.sql.SQLException { java.sql.PreparedStatement ps = conn.prepareStatement("SELECT parent_id, (SELECT p.parent_id FROM taxonomy p WHERE p.id = t.parent_id) FROM taxonomy t WHERE t.id = ?"); Integer id = taxonId; while (id != null) { ps.setInt(1, id); java.sql.ResultSet rs = ps.executeQuery(); if (!rs.next() || rs.getObject(1) == null) { id = null; break; } if (rs.getObject(2) == null) break; id = rs.getInt(1); } ps.close(); return id; } $$;
CREATE ALIAS IF NOT EXISTS get_taxonomy_parent_id AS $$ Integer getTaxonomyParentId(java.sql.Connection conn, Integer taxonId) throws java.sql.SQLException { if (taxonId == null) return null; java.sql.PreparedStatement ps = conn.prepareStatement("SELECT parent_id FROM taxonomy WHERE id = ?"); ps.setInt(1, taxonId); java.sql.ResultSet rs = ps.executeQuery(); Integer id = rs.next() ? (Integer) rs.getObject(1) : null; ps.close(); return id; } $$;
CREATE ALIAS IF NOT EXISTS get_taxonomy_root_name AS $$ String getTaxonomyRootName(java.sql.Connection conn, Integer taxonId, String lang) throws java.sql.SQLException { java.sql.PreparedStatement ps = conn.prepareStatement("SELECT CASE WHEN ? = 'en' THEN en_name ELSE ko_name END FROM taxonomy WHERE id = get_taxonomy_root_id(?)"); ps.setString(1, lang); ps.setObject(2, taxonId); java.sql.ResultSet rs = ps.executeQuery(); String name = rs.next() ? rs.getString(1) : null; ps.close(); return name; } $$;
CREATE ALIAS IF NOT EXISTS get_taxonomy_parent_name AS $$ String getTaxonomyParentName(java.sql.Connection conn, Integer taxonId, String lang) throws java.sql.SQLException { java.sql.PreparedStatement ps = conn.prepareStatement("SELECT CASE WHEN ? = 'en' THEN en_name ELSE ko_name END FROM taxonomy WHERE id = get_taxonomy_parent_id(?)"); ps.setString(1, lang); ps.setObject(2, taxonId); java.sql.ResultSet rs = ps.executeQuery(); String name = rs.next() ? rs.getString(1) : null; ps.close(); return name; } $$;

-- seed rows the code reads by fixed id or code, inserted only where absent
INSERT INTO organization (id, name, catalog_name, type_code, is_domestic) SELECT 8, 'KOCW', 'KOCW', 1, 'Y' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM organization WHERE id = 8);
INSERT INTO university (id, name, en_name) SELECT 352, '예시대학교', 'Example University' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM university WHERE id = 352);
INSERT INTO mime_type (id, content_type, content_subtype, ext, disp_yn) SELECT 383, 'application', 'pdf', 'pdf', 'Y' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM mime_type WHERE id = 383);
INSERT INTO mime_type (id, content_type, content_subtype, ext, disp_yn) SELECT 644, 'audio', 'mpeg', 'mp3', 'Y' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM mime_type WHERE id = 644);
INSERT INTO mime_type (id, content_type, content_subtype, ext, disp_yn) SELECT 750, 'images', 'jpeg', 'jpg', 'Y' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM mime_type WHERE id = 750);
INSERT INTO mime_type (id, content_type, content_subtype, ext, disp_yn) SELECT 830, 'text', 'html', 'html', 'Y' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM mime_type WHERE id = 830);
INSERT INTO mime_type (id, content_type, content_subtype, ext, disp_yn) SELECT 879, 'video', 'mp4', 'mp4', 'Y' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM mime_type WHERE id = 879);
INSERT INTO language_code (code, ko_name, en_name) SELECT 'KO', '한국어', 'Korean' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM language_code WHERE code = 'KO');
INSERT INTO language_code (code, ko_name, en_name) SELECT 'EN', '영어', 'English' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM language_code WHERE code = 'EN');
-- common codes: 4 life-cycle roles, 5 meta-metadata roles, 35 resource types, 36 statuses, 37 contribute types, 44 question heads
INSERT INTO common_code_type (code, name) SELECT 4, 'life-cycle roles' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM common_code_type WHERE code = 4);
INSERT INTO common_code_type (code, name) SELECT 5, 'meta-metadata roles' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM common_code_type WHERE code = 5);
INSERT INTO common_code_type (code, name) SELECT 35, 'resource types' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM common_code_type WHERE code = 35);
INSERT INTO common_code_type (code, name) SELECT 36, 'statuses' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM common_code_type WHERE code = 36);
INSERT INTO common_code_type (code, name) SELECT 37, 'contribute types' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM common_code_type WHERE code = 37);
INSERT INTO common_code_type (code, name) SELECT 44, 'question heads' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM common_code_type WHERE code = 44);
INSERT INTO common_code (type, code, ko_name, en_name) SELECT 4, 1, '저자', 'author' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM common_code WHERE type = 4 AND code = 1);
INSERT INTO common_code (type, code, ko_name, en_name) SELECT 4, 2, '내용전문가', 'subject matter expert' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM common_code WHERE type = 4 AND code = 2);
INSERT INTO common_code (type, code, ko_name, en_name) SELECT 4, 14, '발의자', 'initiator' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM common_code WHERE type = 4 AND code = 14);
INSERT INTO common_code (type, code, ko_name, en_name) SELECT 4, 17, '저작권자', 'rights holder' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM common_code WHERE type = 4 AND code = 17);
INSERT INTO common_code (type, code, ko_name, en_name) SELECT 5, 1, '생성자', 'creator' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM common_code WHERE type = 5 AND code = 1);
INSERT INTO common_code (type, code, ko_name, en_name) SELECT 5, 2, '검증자', 'validator' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM common_code WHERE type = 5 AND code = 2);
INSERT INTO common_code (type, code, ko_name, en_name) SELECT 35, 1, '강좌', 'course' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM common_code WHERE type = 35 AND code = 1);
INSERT INTO common_code (type, code, ko_name, en_name) SELECT 35, 2, '강의', 'lecture' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM common_code WHERE type = 35 AND code = 2);
INSERT INTO common_code (type, code, ko_name, en_name) SELECT 36, 1, '등록', 'registered' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM common_code WHERE type = 36 AND code = 1);
INSERT INTO common_code (type, code, ko_name, en_name) SELECT 36, 6, '공개', 'published' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM common_code WHERE type = 36 AND code = 6);
INSERT INTO common_code (type, code, ko_name, en_name) SELECT 37, 1, '생명주기', 'lifeCycle' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM common_code WHERE type = 37 AND code = 1);
INSERT INTO common_code (type, code, ko_name, en_name) SELECT 44, 1, '일반', 'general' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM common_code WHERE type = 44 AND code = 1);
INSERT INTO common_code (type, code, ko_name, en_name) SELECT 37, 2, '메타메타데이터', 'metaMetadata' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM common_code WHERE type = 37 AND code = 2);
-- the data provider (id 1), its formats, its set, the KEM-to-LOM and LOM-to-KEM stylesheets
INSERT INTO kocw_dp (dp_id, repository_name, request_url, protocol_version, earliest_date_stamp, deleted_record, granularity, scheme, delimiter, sample_identifier, compression, description, create_date, use_yn, repository_identifier, max_record_size, ip_limit) SELECT 1, 'KOCW Repository', 'http://localhost:8080/oai', '2.0', '2008-01-01T00:00:00Z', 'no', 'YYYY-MM-DDThh:mm:ssZ', 'oai', ':', 'oai:kocw:KOCW1', 'gzip,deflate', 'Open courseware metadata', SYSDATE, 'Y', 'kocw', 50, 'A' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM kocw_dp WHERE dp_id = 1);
INSERT INTO userinfo_kocwdp_map (email, dp_id) SELECT 'admin@localhost', 1 FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM userinfo_kocwdp_map WHERE email = 'admin@localhost' AND dp_id = 1);
INSERT INTO metadata_formats (id, metadata_prefix, schema_url, metadata_namespace_url, use_yn, remark, create_date) SELECT 1, 'kem', 'http://localhost:8080/kem.xsd', '', 'Y', 'KEM', SYSDATE FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM metadata_formats WHERE id = 1);
INSERT INTO metadata_formats (id, metadata_prefix, schema_url, metadata_namespace_url, use_yn, remark, create_date) SELECT 2, 'lom', 'http://ltsc.ieee.org/xsd/lomv1.0/lom.xsd', 'http://ltsc.ieee.org/xsd/LOM', 'Y', 'IEEE LOM', SYSDATE FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM metadata_formats WHERE id = 2);
INSERT INTO kocwdp_metadataformats_map (dp_id, metadata_formats_id) SELECT 1, 1 FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM kocwdp_metadataformats_map WHERE dp_id = 1 AND metadata_formats_id = 1);
INSERT INTO kocwdp_metadataformats_map (dp_id, metadata_formats_id) SELECT 1, 2 FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM kocwdp_metadataformats_map WHERE dp_id = 1 AND metadata_formats_id = 2);
INSERT INTO listsets (id, setspec, setname, description, use_yn, common_code_type, common_code_value) SELECT 1, 'course', 'Courses', 'Course records', 'Y', 35, 1 FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM listsets WHERE id = 1);
INSERT INTO kocwdp_listsets_map (dp_id, listsets_id) SELECT 1, 1 FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM kocwdp_listsets_map WHERE dp_id = 1 AND listsets_id = 1);
INSERT INTO schema_transfer (id, from_schema, to_schema, name, xslt_path, use_yn, create_date) SELECT 1, 'KEM', 'LOM', 'KEM to LOM', 'src/main/resources/xslt/kem2lom.xsl', 'Y', SYSDATE FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM schema_transfer WHERE id = 1);
INSERT INTO schema_transfer (id, from_schema, to_schema, name, xslt_path, use_yn, create_date) SELECT 2, 'LOM', 'KEM', 'LOM to KEM', 'src/main/resources/xslt/lom2kem.xsl', 'Y', SYSDATE FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM schema_transfer WHERE id = 2);
-- the KOCW classification root and a branch under it, the CCL licences the tools name by alias
INSERT INTO taxonomy (id, ko_name, en_name, parent_id, source_code, origin_code, disp_yn) SELECT 1, 'KOCW', 'KOCW', NULL, 1, '000000', 'Y' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM taxonomy WHERE id = 1);
INSERT INTO taxonomy (id, ko_name, en_name, parent_id, source_code, origin_code, disp_yn) SELECT 2, '공학', 'Engineering', 1, 1, '010000', 'Y' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM taxonomy WHERE id = 2);
INSERT INTO taxonomy (id, ko_name, en_name, parent_id, source_code, origin_code, disp_yn) SELECT 3, '컴퓨터·통신', 'Computer Science', 2, 1, '010100', 'Y' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM taxonomy WHERE id = 3);
INSERT INTO taxonomy (id, ko_name, en_name, parent_id, source_code, origin_code, disp_yn) SELECT 4, '자료구조', 'Data Structures', 3, 1, '010101', 'Y' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM taxonomy WHERE id = 4);
INSERT INTO ccl (id, alias, ko_description, en_description, is_attribution, is_non_commercial, is_no_derivative_works, is_share_alike) SELECT 1, 'by', '저작자표시', 'Attribution', 'Y', 'N', 'N', 'N' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ccl WHERE id = 1);
INSERT INTO ccl (id, alias, ko_description, en_description, is_attribution, is_non_commercial, is_no_derivative_works, is_share_alike) SELECT 2, 'by-nc', '저작자표시-비영리', 'Attribution-NonCommercial', 'Y', 'Y', 'N', 'N' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ccl WHERE id = 2);
INSERT INTO ccl (id, alias, ko_description, en_description, is_attribution, is_non_commercial, is_no_derivative_works, is_share_alike) SELECT 3, 'by-nd', '저작자표시-변경금지', 'Attribution-NoDerivs', 'Y', 'N', 'Y', 'N' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ccl WHERE id = 3);
INSERT INTO ccl (id, alias, ko_description, en_description, is_attribution, is_non_commercial, is_no_derivative_works, is_share_alike) SELECT 4, 'by-sa', '저작자표시-동일조건변경허락', 'Attribution-ShareAlike', 'Y', 'N', 'N', 'Y' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ccl WHERE id = 4);
INSERT INTO ccl (id, alias, ko_description, en_description, is_attribution, is_non_commercial, is_no_derivative_works, is_share_alike) SELECT 5, 'by-nc-nd', '저작자표시-비영리-변경금지', 'Attribution-NonCommercial-NoDerivs', 'Y', 'Y', 'Y', 'N' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ccl WHERE id = 5);
INSERT INTO ccl (id, alias, ko_description, en_description, is_attribution, is_non_commercial, is_no_derivative_works, is_share_alike) SELECT 6, 'by-nc-sa', '저작자표시-비영리-동일조건변경허락', 'Attribution-NonCommercial-ShareAlike', 'Y', 'Y', 'N', 'Y' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM ccl WHERE id = 6);
-- the dead-link check: the settings DeadlinkDaoImpl.findConfig would create, no organization chosen yet
INSERT INTO deadlink_checker_config (cron_string, threshold_count, thread_count, timeout, org_list) SELECT '0 0 3 * * ?', 3, 10, 60, '' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM deadlink_checker_config);
