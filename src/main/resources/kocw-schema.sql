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
CREATE TABLE IF NOT EXISTS course_relation_resource (id INT PRIMARY KEY, title VARCHAR(1000), description VARCHAR(4000), uri VARCHAR(2000), learning_resource_type_code INT, relation_kind_code INT, created_date TIMESTAMP, updated_date TIMESTAMP);
CREATE TABLE IF NOT EXISTS course_relationresource_map (course_relation_resource_id INT, kem_id INT);
CREATE TABLE IF NOT EXISTS course_info (kem_id INT, id INT, is_visible VARCHAR(1), lecture_order INT, lecture_group_order INT, errmsg_type_code INT);
CREATE TABLE IF NOT EXISTS kem_university_map (id INT, university_id INT, kem_id INT, campus_id VARCHAR(50));
CREATE TABLE IF NOT EXISTS kem_userinfo_map (email VARCHAR(200), kem_id INT);
CREATE TABLE IF NOT EXISTS kem_organization_map (organization_id INT, kem_id INT);

-- classification, organizations and codes
CREATE TABLE IF NOT EXISTS taxonomy (id INT PRIMARY KEY, ko_name VARCHAR(500), en_name VARCHAR(500), parent_id INT, source_code INT, origin_code VARCHAR(50), disp_yn VARCHAR(1) DEFAULT 'Y');
CREATE TABLE IF NOT EXISTS organization (id INT PRIMARY KEY, name VARCHAR(500), catalog_name VARCHAR(200), type_code INT, is_domestic VARCHAR(1), image_file_path VARCHAR(1000));
CREATE TABLE IF NOT EXISTS university (id INT PRIMARY KEY, name VARCHAR(500), en_name VARCHAR(500), image_file_path VARCHAR(1000));
CREATE TABLE IF NOT EXISTS common_code (type INT, code INT, ko_name VARCHAR(500), en_name VARCHAR(500), description VARCHAR(1000), PRIMARY KEY (type, code));
CREATE TABLE IF NOT EXISTS ccl (id INT PRIMARY KEY, alias VARCHAR(50), ko_description VARCHAR(1000), en_description VARCHAR(1000), is_attribution VARCHAR(1), is_non_commercial VARCHAR(1), is_no_derivative_works VARCHAR(1), is_share_alike VARCHAR(1));
CREATE TABLE IF NOT EXISTS mime_type (id INT PRIMARY KEY, content_type VARCHAR(100), content_subtype VARCHAR(100), ext VARCHAR(50), disp_yn VARCHAR(1) DEFAULT 'Y');
CREATE TABLE IF NOT EXISTS language_code (code VARCHAR(20) PRIMARY KEY, ko_name VARCHAR(200), en_name VARCHAR(200));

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

CREATE SEQUENCE IF NOT EXISTS kem_id_seq;
CREATE SEQUENCE IF NOT EXISTS contribute_id_seq;
CREATE SEQUENCE IF NOT EXISTS vcard_id_seq;
CREATE SEQUENCE IF NOT EXISTS course_relation_res_id_seq;
CREATE SEQUENCE IF NOT EXISTS kem_university_map_id_seq;
CREATE SEQUENCE IF NOT EXISTS taxonomy_id_seq START WITH 1000;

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

-- seed rows the code reads by fixed id or code
MERGE INTO organization (id, name, catalog_name, type_code, is_domestic) KEY (id) VALUES (8, 'KOCW', 'KOCW', 1, 'Y');
MERGE INTO university (id, name, en_name) KEY (id) VALUES (352, '예시대학교', 'Example University');
MERGE INTO mime_type (id, content_type, content_subtype, ext, disp_yn) KEY (id) VALUES (383, 'application', 'pdf', 'pdf', 'Y');
MERGE INTO mime_type (id, content_type, content_subtype, ext, disp_yn) KEY (id) VALUES (644, 'audio', 'mpeg', 'mp3', 'Y');
MERGE INTO mime_type (id, content_type, content_subtype, ext, disp_yn) KEY (id) VALUES (750, 'image', 'jpeg', 'jpg', 'Y');
MERGE INTO mime_type (id, content_type, content_subtype, ext, disp_yn) KEY (id) VALUES (830, 'text', 'html', 'html', 'Y');
MERGE INTO mime_type (id, content_type, content_subtype, ext, disp_yn) KEY (id) VALUES (879, 'video', 'mp4', 'mp4', 'Y');
MERGE INTO language_code (code, ko_name, en_name) KEY (code) VALUES ('KO', '한국어', 'Korean');
MERGE INTO language_code (code, ko_name, en_name) KEY (code) VALUES ('EN', '영어', 'English');
-- common codes: 4 life-cycle roles, 5 meta-metadata roles, 35 resource types, 36 statuses, 37 contribute types
MERGE INTO common_code (type, code, ko_name, en_name) KEY (type, code) VALUES (4, 1, '저자', 'author');
MERGE INTO common_code (type, code, ko_name, en_name) KEY (type, code) VALUES (4, 2, '내용전문가', 'subject matter expert');
MERGE INTO common_code (type, code, ko_name, en_name) KEY (type, code) VALUES (4, 14, '발의자', 'initiator');
MERGE INTO common_code (type, code, ko_name, en_name) KEY (type, code) VALUES (5, 1, '생성자', 'creator');
MERGE INTO common_code (type, code, ko_name, en_name) KEY (type, code) VALUES (5, 2, '검증자', 'validator');
MERGE INTO common_code (type, code, ko_name, en_name) KEY (type, code) VALUES (35, 1, '강좌', 'course');
MERGE INTO common_code (type, code, ko_name, en_name) KEY (type, code) VALUES (35, 2, '강의', 'lecture');
MERGE INTO common_code (type, code, ko_name, en_name) KEY (type, code) VALUES (36, 1, '등록', 'registered');
MERGE INTO common_code (type, code, ko_name, en_name) KEY (type, code) VALUES (36, 6, '공개', 'published');
MERGE INTO common_code (type, code, ko_name, en_name) KEY (type, code) VALUES (37, 1, '생명주기', 'lifeCycle');
MERGE INTO common_code (type, code, ko_name, en_name) KEY (type, code) VALUES (37, 2, '메타메타데이터', 'metaMetadata');
