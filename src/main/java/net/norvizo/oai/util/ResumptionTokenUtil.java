package net.norvizo.oai.util;

import java.io.IOException;
import java.util.Base64;

import net.norvizo.oai.Exception.BadResumptionTokenException;
import net.norvizo.oai.OaiProtocol;
import net.norvizo.oai.ResumptionToken;

import org.apache.commons.lang.StringUtils;


/**
 * A token is the Base64 of "head|fields...|pageCount|millis|". Head bits 1, 2, 4 and 8 mark
 * metadataPrefix, from, until and set as present. For example, prefix "oai_dc" and from
 * "2008-01-01" alone give head 3 and "3|oai_dc|2008-01-01|1|<millis>|".
 */
public class ResumptionTokenUtil {

	public static final String DELIMITER = "|";

	// Constants
	public static final String DATEFORMAT = "yyyy-mm-ddhh:mm:ss";

	/**
	 * char data list ( 충돌 방지를 위하여 encode시 발생할수 있는 +,=,/,\n,\r 문자를 J, s, O, w, z 라고
	 * 치환함)
	 */
	private static final char[] enc_char = { '+', '=', '/', '\n', '\r' };
	/**
	 * Each letter pairs with the enc_char at the same index, and encode and decode both depend on
	 * that order.
	 */
	private static final char[] dec_char = { 'J', 's', 'O', 'w', 'z' };

	/**
	 * 처음 요청시 ResumptionToken을 생성한다.
	 * 
	 * @param protocol
	 *            OaiProtocol
	 * @return String
	 */
	public static String createToken(OaiProtocol protocol) {
		StringBuffer token = new StringBuffer();

		/** Header **/
		long head = createHead(protocol);

		// Fields must be written in bit order 1, 2, 4, 8, the same order convertToken reads them.
		// A present field must be non-empty and free of "|", because splitting on "|" drops empty
		// parts and shifts every later field.
		token.append(head).append(DELIMITER);
		if ((head & 1) == 1) {
			token.append(protocol.getMetadataPrefix()).append(DELIMITER);
		}
		if ((head & 2) == 2) {
			token.append(protocol.getFrom()).append(DELIMITER);
		}
		if ((head & 4) == 4) {
			token.append(protocol.getUntil()).append(DELIMITER);
		}
		if ((head & 8) == 8) {
			token.append(protocol.getSet()).append(DELIMITER);
		}
		// A first token always has page count 1. The trailing delimiter adds no part when the
		// token is split.
		token.append("1").append(DELIMITER);
		token.append(System.currentTimeMillis()).append(DELIMITER);

		return encode(token.toString());
	}

	/**
	 * 다음 호출을 위한 ResumptionToken을 생성한다.
	 * 
	 * @param resumptionToken
	 *            ResumptionToken
	 * @return String
	 */
	public static String nextToken(ResumptionToken resumptionToken) {
		StringBuffer token = new StringBuffer();

		/** Header **/
		long head = Long.parseLong(resumptionToken.getHead());

		token.append(head).append(DELIMITER);
		if ((head & 1) == 1) {
			token.append(resumptionToken.getMetadataPrefix()).append(DELIMITER);
		}
		if ((head & 2) == 2) {
			token.append(resumptionToken.getFrom()).append(DELIMITER);
		}
		if ((head & 4) == 4) {
			token.append(resumptionToken.getUntil()).append(DELIMITER);
		}
		if ((head & 8) == 8) {
			token.append(resumptionToken.getSet()).append(DELIMITER);
		}

		// Only the page count advances ("1" becomes "2"), and the creation time is renewed.
		token.append((Integer.parseInt(resumptionToken.getPageCount()) + 1)).append(DELIMITER);
		token.append(System.currentTimeMillis()).append(DELIMITER);

		return encode(token.toString());
	}

	/**
	 * 다음 호출을 위한 ResumptionToken을 생성한다.
	 * 
	 * @param token
	 *            ResumptionToken 문자열
	 * @return String
	 * @throws BadResumptionTokenException
	 */
	public static String nextToken(String token) throws BadResumptionTokenException, IOException {
		ResumptionToken resumptionToken = convertToken(token);
		return nextToken(resumptionToken);
	}

	/**
	 * token을 ResumptionToken 객체로 변환한다.
	 * 
	 * @param token
	 *            ResumptionToken 문자열
	 * @return ResumptionToken
	 * @throws BadResumptionTokenException
	 * @throws IOException
	 */
	public static ResumptionToken convertToken(String token) throws BadResumptionTokenException, IOException {
		ResumptionToken resumptionToken = null;
		// 디코딩
		String arrToken[] = StringUtils.split(decode(token), DELIMITER);
		int index = 0;

		if ((arrToken == null) || (arrToken.length == 0)) {
			throw new BadResumptionTokenException();
		}
		try {
			resumptionToken = new ResumptionToken();

			// 변환된 값을 converToken에 맞게 값을 복원한다.
			long head = Long.parseLong(arrToken[index++]);
			resumptionToken.setHead("" + head);

			if ((head & 1) == 1) {
				resumptionToken.setMetadataPrefix(arrToken[index++]);
			}
			if ((head & 2) == 2) {
				resumptionToken.setFrom(arrToken[index++]);
			}
			if ((head & 4) == 4) {
				resumptionToken.setUntil(arrToken[index++]);
			}
			if ((head & 8) == 8) {
				resumptionToken.setSet(arrToken[index++]);
			}

			resumptionToken.setPageCount("" + Integer.parseInt(arrToken[index++]));
			resumptionToken.setCreateTime("" + Long.parseLong(arrToken[index++]));

			// Leftover parts mean the head does not match the fields, so the token is rejected.
			if (arrToken.length != index) {
				throw new BadResumptionTokenException();
			}
		} catch (NumberFormatException ex) {
			throw new BadResumptionTokenException();
		} catch (IndexOutOfBoundsException ex) {
			throw new BadResumptionTokenException();
		}

		return resumptionToken;

	}

	/**
	 * A field counts as present when it is non-empty; an empty one would leave an empty part
	 * that the split drops.
	 */
	private static long createHead(OaiProtocol protocol) {
		long head = 0;

		if (StringUtils.isNotEmpty(protocol.getMetadataPrefix())) {
			head |= 1;
		}
		if (StringUtils.isNotEmpty(protocol.getFrom())) {
			head |= 2;
		}
		if (StringUtils.isNotEmpty(protocol.getUntil())) {
			head |= 4;
		}
		if (StringUtils.isNotEmpty(protocol.getSet())) {
			head |= 8;
		}

		return head;
	}

	public static String getResumptionTokenElement() {
		return null;
	}

	/**
	 * 문자열을 encoding하는 메서드
	 * 
	 * @param vText
	 *            인코딩할 문장
	 * @return 인코딩된 문장
	 */
	@SuppressWarnings("restriction")
	private static String encode(String vText) {
		// 인코딩
		String enc_text = Base64.getMimeEncoder().encodeToString(vText.getBytes());
		// Base64 output may contain '+', '=', '/' and line breaks. Each one is written as its
		// letter standing alone between "|", so decode can tell it apart from ordinary Base64
		// letters. For example, "ab+=" becomes "ab|J|s|".
		StringBuffer result = new StringBuffer();
		// 인코딩된 값에서 충돌이 일어난 문자열을 치환한다.
		for (int i = 0; i < enc_text.length(); i++) {
			if (enc_text.charAt(i) == enc_char[0]) {
				// No "|" is prepended when the buffer already ends in one. On an empty buffer both
				// sides are -1, so nothing is prepended there either.
				result.append((result.lastIndexOf(DELIMITER) == result.length() - 1 ? "" : DELIMITER) + dec_char[0] + DELIMITER);
			} else if (enc_text.charAt(i) == enc_char[1]) {
				result.append((result.lastIndexOf(DELIMITER) == result.length() - 1 ? "" : DELIMITER) + dec_char[1] + DELIMITER);
			} else if (enc_text.charAt(i) == enc_char[2]) {
				result.append((result.lastIndexOf(DELIMITER) == result.length() - 1 ? "" : DELIMITER) + dec_char[2] + DELIMITER);
			} else if (enc_text.charAt(i) == enc_char[3]) {
				result.append((result.lastIndexOf(DELIMITER) == result.length() - 1 ? "" : DELIMITER) + dec_char[3] + DELIMITER);
			} else if (enc_text.charAt(i) == enc_char[4]) {
				result.append((result.lastIndexOf(DELIMITER) == result.length() - 1 ? "" : DELIMITER) + dec_char[4] + DELIMITER);
			} else {
				// An ordinary J, s, O, w or z that starts a part gets a leading '.', which is outside
				// the Base64 alphabet and ignored by the MIME decoder, so it never stands alone.
				if ((result.length() == 0 || result.charAt(result.length() - 1) == DELIMITER.charAt(0))
						&& new String(dec_char).indexOf(enc_text.charAt(i)) >= 0) {
					result.append('.');
				}
				result.append(enc_text.charAt(i));
			}
		}
		return result.toString();
	}

	/**
	 * 문자열을 decoding하는 메서드
	 * 
	 * @param encodeToken
	 *            디코딩할 문장
	 * @return 디코딩된 문장
	 * @throws IOException
	 */
	@SuppressWarnings("restriction")
	private static String decode(String encodeToken) throws IOException {

		// Splitting removes every "|", and the parts are rejoined into one Base64 string.
		String tokens[] = StringUtils.split(encodeToken, DELIMITER);
		StringBuffer newToken = new StringBuffer();
		for (int i = 0; i < tokens.length; i++) {
			// Only a part that is exactly one of these letters is mapped back; longer parts are
			// copied unchanged.
			if (tokens[i].equals("" + dec_char[0])) {
				newToken.append(enc_char[0]);
			} else if (tokens[i].equals("" + dec_char[1])) {
				newToken.append(enc_char[1]);
			} else if (tokens[i].equals("" + dec_char[2])) {
				newToken.append(enc_char[2]);
			} else if (tokens[i].equals("" + dec_char[3])) {
				newToken.append(enc_char[3]);
			} else if (tokens[i].equals("" + dec_char[4])) {
				newToken.append(enc_char[4]);
			} else {
				newToken.append(tokens[i]);
			}
		}

		// Bytes are turned back into text with the platform default charset, the same charset
		// getBytes used in encode. Text that isn't Base64 decodes to nothing, which the token's
		// own check refuses.
		try {
			return new String(Base64.getMimeDecoder().decode(newToken
					.toString()));
		} catch (IllegalArgumentException e) {
			return "";
		}
	}

}
