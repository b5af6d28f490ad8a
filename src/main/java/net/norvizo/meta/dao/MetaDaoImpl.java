/*
 * Looks up the lecture rows of one course with a single named-parameter SQL query and turns each
 * row into a Lecture bean. The query template must be given through setJdbcTemplate before any
 * lookup, because the query runs on this class's own field and not on the template inherited from
 * JdbcDaoSupport.
 */
package net.norvizo.meta.dao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.norvizo.special.Lecture;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

/**
 * DB와 연계하여 데이터 조회를 전담하는 메타정보 Dao 구현체.
 */
public class MetaDaoImpl extends JdbcDaoSupport implements MetaDao {

	private NamedParameterJdbcTemplate jdbcTemplate;
	
	/**
	 * SQL정의.
	 */
	private String SQL_SELECT_LECTURES_BY_COURSE_ID;
	
	/**
	 * 기본 생성자.
	 */
	public MetaDaoImpl() {
		// BeanPropertyRowMapper fills Lecture properties by matching these column aliases, such as
		// year, term and lecture_sequence, so renaming an alias changes which property gets the
		// value.
		SQL_SELECT_LECTURES_BY_COURSE_ID =
				"SELECT KY_YEAR AS year, KY_TERM AS term, KEM_ID AS admin, KEM_SEQ AS semester_sequence, CHASI AS lecture_sequence"
				+ " FROM ejob_lecture_sayong "
				+ "WHERE KEM_ID = :kem_id";
	}



	/* (non-Javadoc)
	 * @see net.norvizo.meta.dao.MetaDao#findLecturesByCourseId(int)
	 */
	public List findLecturesByCourseId(int kemID) throws DaoException {
		
		Map input = new HashMap();
		// The key must match the :kem_id placeholder in the SQL, or the query fails for lack of a
		// bound value.
		input.put("kem_id", new Integer(kemID));
		
		//코스아이디로 조회되는 강의 목록을 반환.
		return jdbcTemplate.query(SQL_SELECT_LECTURES_BY_COURSE_ID, input, new BeanPropertyRowMapper(Lecture.class));
	}

	public void setJdbcTemplate(NamedParameterJdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}
}
