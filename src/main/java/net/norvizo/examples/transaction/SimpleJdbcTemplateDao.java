package net.norvizo.examples.transaction;

import java.sql.Types;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.jdbc.core.support.JdbcDaoSupport;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * <p>DB Transaction에 대한 예제 소스입니다. SPRING JDBC API를 이용하여 TRANSACTION을 적용하는 방법입니다. 
 */
public class SimpleJdbcTemplateDao extends JdbcDaoSupport {

	/**
	 * The logger category is the runtime class, so a subclass logs under its own name.
	 */
	private Log logger = LogFactory.getLog(this.getClass());
	
	// TransactionTemplate을 injection한다.
	private TransactionTemplate transactionTemplate;

	/**
	 * @param transactionTemplate The transactionTemplate to set.
	 */
	public void setTransactionTemplate(TransactionTemplate transactionTemplate) {
		this.transactionTemplate = transactionTemplate;
	}

	/**
	 * @return Returns the transactionTemplate.
	 */
	public TransactionTemplate getTransactionTemplate() {
		return transactionTemplate;
	}
	
	/**
	 * 공통코드이면서 공통코드TYPE에 한번에 입력해 주기 위한 메소드
	 * @param int type
	 * @param int code
	 * @param String typeName
	 * @param String codeName
	 */
	public void createCommonCode (final int type, final int code, final String typeName, final String codeName) {
		
		// getTransactionTemplate().execute에 받을 TransactionCallback()
		TransactionCallback callback = new TransactionCallback() {
			@Override
			public Object doInTransaction(TransactionStatus status) {
				
				// The type row and the code row are inserted in one transaction, so both commit or
				// neither does.
				try {
					
					/* 
					 * 트랙잭션 범위내에서 처리해야할 작업 기술.
					 */
					// 공통코드 TYPE 등록시
					createCommonCodeType(type, typeName, typeName);
					
					// 공통코드 등록시
					createCommonCode(type, code, codeName);
					
				} catch (Exception e) {
					
					/**
					 * 예외처리를 할 경우에는 명시적으로 롤백을 호출한다.
					 */
					logger.error("SimpleJdbcTemplateDao.createCommonCode() is rollbacked", e);
					// The exception is logged and rethrown, so the caller sees the failure.
					// Marking rollback-only makes the template undo the type row instead of
					// committing it alone.
					status.setRollbackOnly();
					throw (e instanceof RuntimeException) ? (RuntimeException) e : new RuntimeException(e);
				}
				return null;
			}
		};
		
		// callback 호출
		getTransactionTemplate().execute(callback);
	}
	
	/**
	 * 공통코드 TYPE을 입력하는 메소드
	 * @param typeCode
	 * @param name
	 * @param description
	 * @return Update된 열 수
	 */
	private int createCommonCodeType (int typeCode, String name, String description){
		String sql = "INSERT INTO common_code_type (code, name, description) VALUES (?, ?, ?)";
		
		// The update count is logged and returned, but createCommonCode ignores it.
		int type = getJdbcTemplate().update(
				sql,
				new Object[] {
						new Integer(typeCode),
						name,
						description
				},
				new int[] {
						Types.INTEGER,
						Types.VARCHAR,
						Types.VARCHAR
				}
		);

		logger.info("inserted common_code_type " + type);
		return type;
	}
	
	/**
	 * 공통코드를 입력하는 메소드
	 * @param typeCode
	 * @param code
	 * @param codeName
	 * @return Update된 열 수
	 */
	private int createCommonCode (int typeCode, int code, String codeName) {
		String sql = "INSERT INTO common_code (type, code, ko_name, en_name, description, is_kem_vocabulary) VALUES (?, ?, ?, ?, ?, ?)";
		
		int commonCode = getJdbcTemplate().update(
				sql, 
				new Object[] { 
						new Integer(typeCode), 
						new Integer(code), 
						codeName, 
						codeName, 
						codeName, 
						"YN" 
						}, 
				new int[] { 
							Types.INTEGER, 
							Types.INTEGER,
							Types.VARCHAR, 
							Types.VARCHAR, 
							Types.VARCHAR,
							Types.VARCHAR
						  }
		);

		logger.info("inserted common_code " + commonCode);
		return commonCode;
	}
}
