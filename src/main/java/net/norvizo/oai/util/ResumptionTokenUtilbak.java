package net.norvizo.oai.util;

import java.util.HashMap;
import java.util.Map;

import net.norvizo.core.util.StringUtil;
import net.norvizo.oai.OaiProtocol;
import net.norvizo.oai.ResumptionToken;

import org.apache.commons.lang.StringUtils;

/**
 * Builds and reads fixed 15-character tokens: head (1 hex char), prefix 1, from 4, until 4, set 2,
 * page count (3 hex digits). The fields start at offsets 0, 1, 2, 6, 10 and 12.
 */
public class ResumptionTokenUtilbak {

	/**
	 * 자리수 설명 1 - metadataPrefix : 8 - from : 4 - until : 2 - set : 1
	 * 
	 * 입력예 ex_1) metadataPrefix :o, from :o, until :o, set :o => 1111 => "F" ex_2)
	 * metadataPrefix :x, from :o, until :o, set :o => 0111 => "7"
	 * 
	 */

	private static final Integer BASE_YEAR = new Integer(1900); // 날짜 필드를
																// 변형하기 위한
																// 기본값

	private static final Integer TOKEN_LENGTH = new Integer(15); // 토큰 전체길이

	/**
	 * The six field lengths must add up to TOKEN_LENGTH: 1+1+4+4+2+3 = 15.
	 */
	private static final Integer HEAD_LENGTH = new Integer(1); // head
																// length

	private static final Integer METADATEPREFIX_LENGTH = new Integer(1); // metadateprefix
																			// token
																			// length

	private static final Integer FROM_LENGTH = new Integer(4);

	private static final Integer UNTIL_LENGTH = new Integer(4);

	private static final Integer SET_LENGTH = new Integer(2);

	private static final Integer PAGECOUNT_LENGTH = new Integer(3);

	/**
	 * 일을 변형하기 위한 맵 1 ~ 9 는 그대로, A~V : 10~31
	 */
	private static final Map mDay;

	static {

		// Keys 1-9 and A-V stand for the two-digit values 01-31, so a month or day fits in one
		// character. Keys and values are both unique, and encodeDate and getMDaybyKey rely on
		// that.
		mDay = new HashMap();

		mDay.put("1", "01");
		mDay.put("2", "02");
		mDay.put("3", "03");
		mDay.put("4", "04");
		mDay.put("5", "05");
		mDay.put("6", "06");
		mDay.put("7", "07");
		mDay.put("8", "08");
		mDay.put("9", "09");
		mDay.put("A", "10");
		mDay.put("B", "11");
		mDay.put("C", "12");
		mDay.put("D", "13");
		mDay.put("E", "14");
		mDay.put("F", "15");

		mDay.put("G", "16");
		mDay.put("H", "17");
		mDay.put("I", "18");
		mDay.put("J", "19");
		mDay.put("K", "20");
		mDay.put("L", "21");
		mDay.put("M", "22");
		mDay.put("N", "23");
		mDay.put("O", "24");
		mDay.put("P", "25");
		mDay.put("Q", "26");
		mDay.put("R", "27");
		mDay.put("S", "28");
		mDay.put("T", "29");
		mDay.put("U", "30");
		mDay.put("V", "31");

	}

	/**
	 * 다음페이지 요청시 필요한 생성토큰을 만든다.
	 * 
	 * @param sToken
	 * @return
	 */
	public static String nextToken(String sToken) {
		// A null token throws here, and an empty one yields null. The token is upper-cased because
		// hex fields and day keys are matched in upper case.
		if (sToken.length() > 0) {
			/** toUpperCase **/
			sToken = StringUtils.upperCase(sToken);

			System.out.println("이전 : " + sToken);
			/** 토큰  분리 **/
			ResumptionToken oResumptionToken = ResumptionTokenUtilbak.splitTokenString(sToken);
			if (oResumptionToken == null) {
				return null;
			}

			return ResumptionTokenUtilbak.createToken(oResumptionToken.getHead(),
					oResumptionToken.getMetadataPrefix(),
					toRequestDate(oResumptionToken.getFrom()),
					toRequestDate(oResumptionToken.getUntil()),
					oResumptionToken.getSet(), oResumptionToken.getPageCount());
		} else {
			return null;
		}
	}

	/**
	 * Turns an encoded token date back into the yyyy-MM-dd form that encodeDate takes, or "".
	 */
	private static String toRequestDate(String sEncoded) {
		String sDate = decodeDate(sEncoded);
		if (sDate.length() != 8) {
			return "";
		}
		return sDate.substring(0, 4) + "-" + sDate.substring(4, 6) + "-"
				+ sDate.substring(6, 8);
	}

	/**
	 * 첫 요청시 필요한 생성토큰을 만든다.
	 * 
	 * @param oProtocol
	 * @return
	 */
	public static String createToken(OaiProtocol oProtocol) {
		/** Parameter Setting **/
		String sToken = oProtocol.getResumptionToken();
		String sMetadataPrefix = oProtocol.getMetadataPrefix();

		// 대문자로 만든다
		if (!(sMetadataPrefix == null) && sMetadataPrefix.length() > 0) {
			sMetadataPrefix = sMetadataPrefix.toUpperCase();
		}

		// The prefix must shrink to one character. A prefix containing LOM becomes "L", and then
		// one containing KEM becomes "K", so "oai_lom" gives "L". Any other prefix stays longer
		// and makes the six-argument createToken return null.
		if (!(sMetadataPrefix == null) && sMetadataPrefix.indexOf("LOM") != -1) {
			sMetadataPrefix = "L";
		}

		if (!(sMetadataPrefix == null) && sMetadataPrefix.indexOf("KEM") != -1) {
			sMetadataPrefix = "K";
		}

		String sFrom = oProtocol.getFrom();
		String sUntil = oProtocol.getUntil();
		String sSet = oProtocol.getSet();

		// An existing resumption token takes precedence; the other request fields are ignored and
		// the token is advanced.
		if (sToken == null || sToken.length() == 0) {
			return createToken(sMetadataPrefix, sFrom, sUntil, sSet);
		} else {
			return ResumptionTokenUtilbak.nextToken(sToken);
		}
	}

	/**
	 * @param metadataPrefix
	 * @param from
	 * @param until
	 * @param set
	 * @return
	 */
	private static String createToken(String sMetadataPrefix, String sFrom,
			String sUntil, String sSet) {
		// Presence flags in the order prefix, from, until, set form a binary number written as one
		// hex digit. Prefix and from alone give "1100", which is "C". Empty strings count as
		// absent.
		StringBuffer tempHead = new StringBuffer(4);

		if (sMetadataPrefix == null || sMetadataPrefix.equals("")) {
			tempHead.append("0");
		} else {
			tempHead.append("1");
		}

		if (sFrom == null || sFrom.equals("")) {
			tempHead.append("0");
		} else {
			tempHead.append("1");
		}

		if (sUntil == null || sUntil.equals("")) {
			tempHead.append("0");
		} else {
			tempHead.append("1");
		}

		if (sSet == null || sSet.equals("")) {
			tempHead.append("0");
		} else {
			tempHead.append("1");
		}

		// The page count "1" fails the three-digit check, so a first token always ends in "001".
		return createToken(Integer.toHexString(
				Integer.parseInt(tempHead.toString(), 2)).toUpperCase(),
				sMetadataPrefix, sFrom, sUntil, sSet, "1");

	}

	/**
	 * 10진수 스트링을 Hex 스트링으로 바꾸는 - return 5 -> "05"
	 * 
	 * @param sValue
	 *            - 변환값
	 * @param iLength
	 *            - 자리수
	 * @return
	 */
	private static String toHexString(String sValue, int iLength) {
		// For example, ("26", 2) gives "1A". Values that need more digits than iLength are not
		// cut.
		return StringUtils.leftPad(Integer.toHexString(
				Integer.parseInt(sValue, 10)).toUpperCase(), iLength, "0");
	}

	/**
	 * 날짜필드를 변형한다. - ex > input:2008-09-08 output:6C98 input:null
	 * output:""
	 * 
	 */
	private static String encodeDate(String sVal) {
		// The output is year minus 1900 as two hex digits, then month and day as mDay keys:
		// 2008-09-08 gives "6C", "9", "8", i.e. "6C98". A malformed part gives "" or a shorter
		// string, and a non-numeric year throws NumberFormatException.
		StringBuffer val = new StringBuffer();
		String[] arrDate;
		if (sVal != null && !sVal.equals("")) {
			arrDate = sVal.split("-");
			if (arrDate.length == 3) {
				// 년
				if (arrDate[0].length() != 4) {
					return "";
				} // 4자리 인지 검사
				if ((new Integer(arrDate[0]).intValue() < BASE_YEAR.intValue())) {
					return "";
				} // 1900년도 이상인지 검사
				else {
					int year = (new Integer(arrDate[0]).intValue() - BASE_YEAR
							.intValue());
					// Only years 1900 to 2155 fit in two hex digits.
					val.append(toHexString(new Integer(year).toString(), 2));

				}

				// 월
				if (arrDate[1].length() != 2) {
					return "";
				} // 2자리 인지 검사
				if (mDay.containsValue(arrDate[1])) {
					// Index i of values() is matched with index i of keySet(). For an unmodified
					// HashMap both views iterate in the same order.
					for (int i = 0; i < mDay.values().toArray().length; i++) {
						if (mDay.values().toArray()[i].toString().equals(
								arrDate[1].toString())) {
							val.append(mDay.keySet().toArray()[i]);
							break;
						}
					}
				} // MAP 객체의 값이 있는지 검사한다.
				// 일
				if (arrDate[2].length() != 2) {
					return "";
				} // 2자리 인지 검사
				// The day is appended only when the month was also found.
				if (mDay.containsValue(arrDate[2])
						&& mDay.containsValue(arrDate[1])) {
					for (int i = 0; i < mDay.values().toArray().length; i++) {
						if (mDay.values().toArray()[i].toString().equals(
								arrDate[2].toString())) {
							val.append(mDay.keySet().toArray()[i]);
							break;
						}
					}
				} // MAP 객체의 값이 있는지 검사한다.
			}
		}
		return val.toString();
	}

	/**
	 * 다음에 사용될 토큰을 생성하는 메서드 (내부설정값)
	 * 
	 * @param sHead
	 * @param sPrefix
	 * @param sFrom
	 * @param sUntil
	 * @param sSet
	 * @param sPageCount
	 * @return
	 */
	private static String createToken(String sHead, String sPrefix,
			String sFrom, String sUntil, String sSet, String sPageCount) {
		// 1. 변수설정
		boolean flg = true;
		StringBuffer sToken = new StringBuffer(TOKEN_LENGTH.intValue());

		// 2. 입력 값의 유효성 체크
		if (isHead(sHead)) { // 첫번째 값이 정상인지 검사
			flg = true;
			// The hex head is appended before sHead is rewritten as four binary digits, which the
			// checks below index by position.
			sToken.append(sHead);
			sHead = StringUtils.leftPad(Integer.toBinaryString(Integer
					.parseInt(sHead, 16)), 4, "0");
			sFrom = encodeDate(sFrom); // sFrom 변형
			sUntil = encodeDate(sUntil); // sUntil 변형
			// Positions 0-3 of the binary head are prefix, from, until and set. A set bit needs a
			// valid field, or the whole token is null. A clear bit gets random filler of that
			// field's length, so the token stays 15 characters.
			for (int i = 0; i < 4; i++) {
				// 1. 자리수가 1인 값은 필수값이고 유효성 체크한다.
				if (flg && isHeadValue(sHead, new Integer(i))) {
					switch (i) {
					case 0:
						if (isMetadataPrefix(sHead, sPrefix)) {
							sToken.append(sPrefix);
						} else {
							return null;
						}
						break;
					case 1:
						if (isFrom(sHead, sFrom)) {
							sToken.append(sFrom);
						} else {
							return null;
						}
						break;
					case 2:
						if (isUntil(sHead, sUntil, sFrom)) {
							sToken.append(sUntil);
						} else {
							return null;
						}
						break;
					case 3:
						if (isSet(sHead, sSet)) {
							sToken.append(sSet);
						} else {
							return null;
						}
						break;
					}
				}
				// 2. 자리수가 0인 값은 필수값이 아닌 하고 random값을 만든다.
				else {
					switch (i) {
					case 0:
						sToken
								.append(randomStringGenerator(METADATEPREFIX_LENGTH
										.intValue()));
						break;
					case 1:
						sToken.append(randomStringGenerator(FROM_LENGTH
								.intValue()));
						break;
					case 2:
						sToken.append(randomStringGenerator(UNTIL_LENGTH
								.intValue()));
						break;
					case 3:
						sToken.append(randomStringGenerator(SET_LENGTH
								.intValue()));
						break;
					}
				}
			}

			// PageCount가 정상인지 검사
			if (isPageCount(sPageCount)) {
				// The page count is read as hex and incremented, so "009" becomes "00A". An
				// invalid count restarts at "001".
				sToken.append(StringUtils.leftPad(Integer
						.toHexString(Integer.parseInt(sPageCount, 16) + 1)
						.toUpperCase(), PAGECOUNT_LENGTH.intValue(), "0"));
			} else {
				sToken.append("001");
			}
		} else { // Head Value 테스트 실패일 경우 null을 리턴한다.
			return null;
		}
		System.out.println("다음 : " + sToken.toString().toUpperCase());
		return sToken.toString().toUpperCase();
	}

	/**
	 * 날짜 변형에 사용되는 값테이블에서 값을 찾아준다. 없으면 "" 있으면 ex > input > "A" output > "10"
	 * input > "B" output > "11"
	 * 
	 */
	private static String getMDaybyKey(String sKey) {
		try {
			// A missing key makes get return null, and the exception that follows is turned into
			// "".
			return mDay.get(sKey).toString();
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 토큰을 고정 길이로 잘라서 ResumptionToken 클래스로 바꾼다. 토큰 길이가 맞지 않거나
	 * 분리에 실패하면 null을 리턴한다.
	 * 
	 * @param sVal
	 * @return
	 */
	private static ResumptionToken splitTokenString(String sVal) {
		ResumptionToken oToken = new ResumptionToken();
		Integer i = null;
		/** Token Parsing **/
		if (sVal != null && sVal.length() == TOKEN_LENGTH.intValue()) {
			try {
				/** Header **/
				oToken.setHead(sVal.substring(0, HEAD_LENGTH.intValue()));

				/** metadataPrefix **/
				i = new Integer(HEAD_LENGTH.intValue());
				oToken.setMetadataPrefix(sVal.substring(i.intValue(), i
						.intValue()
						+ METADATEPREFIX_LENGTH.intValue()));

				/** from **/
				i = new Integer(i.intValue() + METADATEPREFIX_LENGTH.intValue());
				oToken.setFrom(sVal.substring(i.intValue(), i.intValue()
						+ FROM_LENGTH.intValue()));

				/** until **/
				i = new Integer(i.intValue() + FROM_LENGTH.intValue());
				oToken.setUntil(sVal.substring(i.intValue(), i.intValue()
						+ UNTIL_LENGTH.intValue()));

				/** set **/
				i = new Integer(i.intValue() + UNTIL_LENGTH.intValue());
				oToken.setSet(sVal.substring(i.intValue(), i.intValue()
						+ SET_LENGTH.intValue()));

				/** pageCount **/
				i = new Integer(i.intValue() + SET_LENGTH.intValue());
				oToken.setPageCount(sVal.substring(i.intValue(), i.intValue()
						+ PAGECOUNT_LENGTH.intValue()));
			} catch (Exception ex) {
				oToken = null;
			}
		} else {
			oToken = null;
		}

		return oToken;
	}

	/**
	 * Head 값(1byte)의 유효성 체크
	 * 
	 * @param head
	 * @return
	 */
	private static boolean isHead(String head) {
		boolean flg = false;

		// 1. 자리수 체크
		if (head.length() == HEAD_LENGTH.intValue()) {
			flg = true;
		} else {
			flg = false;
		}

		// 2. 16진수 체크
		if (flg && StringUtil.isHexadecimal(head)) {
			flg = true;
		} else {
			flg = false;
		}

		// 3. 최대값 비교 - 1111(2) ==> 15(10) ==> F(16) 까지 허용
		if (flg && (Integer.parseInt(head, 16) < 16)) {
			flg = true;
		} else {
			flg = false;
		}

		return flg;
	}

	private static boolean isMetadataPrefix(String head, String prefix) {
		boolean flg = true;

		// 1. 필수값 체크
		if (flg && (prefix == null || prefix.equals(""))) {
			flg = false;
		}

		// 2. 자리수 체크
		if (flg && prefix.length() != METADATEPREFIX_LENGTH.intValue()) {
			flg = false;
		}

		return flg;
	}

	private static boolean isFrom(String head, String from) {
		boolean flg = true;

		// 1. 필수값 체크
		if (flg & (from == null || from.equals(""))) {
			flg = false;
		}

		// 2. 자리수 체크
		if (flg && from.length() != FROM_LENGTH.intValue()) {
			flg = false;
		}

		// 4. 16진수 체크 - 매핑값 체크 필요함
		if (head.substring(1, 2).equals("1") && flg) {
			if (!StringUtil.isHexadecimal(from.substring(0, FROM_LENGTH
					.intValue() - 1))) {
				flg = false;
			}
		}

		return flg;
	}

	private static boolean isUntil(String head, String until, String from) {
		boolean flg = true;

		// 1. 필수값 체크
		if (flg && (until == null || until.equals(""))) {
			flg = false;
		}

		// 2. 자리수 체크
		if (flg && until.length() != UNTIL_LENGTH.intValue()) {
			flg = false;
		}

		// 6. 16진수 체크 - 매핑값 체크 필요함
		if (head.substring(2, 3).equals("1") && flg) {
			if (!StringUtil.isHexadecimal(until.substring(0,
					UNTIL_LENGTH.intValue() - 1))) {
				flg = false;
			}
		}

		return flg;
	}

	private static boolean isSet(String head, String set) {
		boolean flg = true;

		return flg;
	}

	private static boolean isPageCount(String cnt) {
		boolean flg = true;

		// 1. 필수값 체크
		if (cnt == null || cnt.equals("")) {
			flg = false;
		}

		// 2. 자리수 체크
		if (flg && cnt.length() != PAGECOUNT_LENGTH.intValue()) {
			flg = false;
		}

		// 3. 16진수 체크
		if (flg && !StringUtil.isHexadecimal(cnt)) {
			flg = false;
		}

		return flg;
	}

	/**
	 * 토큰을 디코딩하여 ResumptionToken 클래스로 변환한다.
	 * 
	 * @param sVal
	 * @return
	 */
	public static ResumptionToken convertToken(String sVal) {
		ResumptionToken oToken;
		String head = "";

		/** Split Token String **/
		oToken = splitTokenString(sVal);
		sVal = sVal.toUpperCase();

		System.out.println("convertToken 입력토큰  : " + sVal);

		// 토큰파싱에 실패한경우
		if (oToken == null) {
			return null;
		}

		// 첫번째 값 테스트
		if (isHead(oToken.getHead())) {
			// 1. 16진수로 변환되있는 Head값을 2진수로 변환
			oToken.setHead(StringUtils.leftPad(Integer.toBinaryString(Integer
					.parseInt(oToken.getHead(), 16)), 4, "0"));

			head = oToken.getHead();
		} else {
			return null;
		}

		// 2. metadataPrefix test
		if (isMetadataPrefix(head, oToken.getMetadataPrefix())) {
			// 헤더의 0자리의 값에 따라서 metadataPrefix가 변화하게 한다.
			if (!isHeadValue(head, new Integer(0))) {
				// A field whose head bit is clear holds random filler. It still has to pass the
				// length check and is then replaced by "".
				oToken.setMetadataPrefix("");
			}
		} else {
			return null;
		}

		// 3. from test
		if (isFrom(head, oToken.getFrom())) {
			// 헤더의 1자리의 값에 따라서 from이 변화하게 한다.
			if (isHeadValue(head, new Integer(1))) {
				// Dates come back as yyyyMMdd, not in the yyyy-MM-dd form that encodeDate takes.
				oToken.setFrom(decodeDate(oToken.getFrom()));
			} else {
				oToken.setFrom("");
			}
		} else {
			return null;
		}

		// 4. until test
		if (isUntil(head, oToken.getUntil(), oToken.getFrom())) {
			// 헤더의 2자리의 값에 따라서 until이 변화하게 한다.
			if (isHeadValue(head, new Integer(2))) {
				oToken.setUntil(decodeDate(oToken.getUntil()));
			} else {
				oToken.setUntil("");
			}
		} else {
			return null;
		}

		// 5. set test 고려해야할 부분을 아직 구현하지 못함.
		if (isSet(head, oToken.getSet())) {
			// 5. 헤더의 3자리의 값에 따라서 set이 변화하게 한다.
			if (isHeadValue(head, new Integer(3))) {
				oToken.setSet(Integer.toString(Integer.parseInt(oToken.getSet(),
						16)));
			} else {
				oToken.setSet("");
			}
		} else {
			return null;
		}

		// 6. cnt test
		if (isPageCount(oToken.getPageCount())) {
			// Set and page count are returned in decimal, so page "00A" becomes "10".
			oToken.setPageCount(Integer.toString(Integer.parseInt(oToken
					.getPageCount(), 16)));
		} else {
			return null;
		}

		System.out.println(oToken.toString());

		return oToken;
	}

	private static boolean isHeadValue(String head, Integer num) {
		// head must be the four-character binary form. num 0-3 selects prefix, from, until or set.
		if (head.substring(num.intValue(), num.intValue() + 1).equals("1")) {
			return true;
		}
		return false;
	}

	/**
	 * 인코딩된 날자문자열을 디코딩하여 문자열로 리턴해주는 메서드 ex> input 6C98 output 20080908
	 * input - 값 형식 : [년(16진수 2자리)][월(16진수 1자리)][일(1~V)] output - yyyyMMdd
	 * 
	 * @param sDate
	 * @return
	 */
	private static String decodeDate(String sDate) {
		System.out.println(sDate);
		StringBuffer sbDate = new StringBuffer(8);
		String sMoon = "";
		String sDay = "";
		if (sDate == null || sDate.length() < 4) {
			return "";
		} else {
			try {
				// For example, "6C98" gives 0x6C + 1900 = 2008, month "09", and day key "8" gives
				// "08", so the result is "20080908".
				sbDate.append(Integer.toString(Integer.parseInt(sDate
						.substring(0, 2), 16)
						+ BASE_YEAR.intValue()));
				sMoon = StringUtils.leftPad(Integer.toString(Integer.parseInt(
						sDate.substring(2, 3), 16)), 2, "0");
				// A month digit above C is rejected. Any parse failure or unknown day key returns
				// "".
				if (Integer.parseInt(sMoon) > 12) {
					return "";
				}
				sbDate.append(sMoon);

				sDay = sDate.substring(3, 4);
				sDay = getMDaybyKey(sDate.substring(3, 4));
				if (sDay == null || sDay.equals("")
						|| Integer.parseInt(sDay) > 31) {
					return "";
				}
				sbDate.append(sDay);
			} catch (Exception e) {
				return "";
			}

		}
		// Only a full eight-character yyyyMMdd result is returned.
		if (sbDate.length() == 8) {
			return sbDate.toString();
		} else {
			return "";
		}
	}

	/**
	 * 영문/숫자 난수 발생기 ex>) args : 4 output : [0-9][A-Z]
	 */
	private static String randomStringGenerator(int iLength) {
		String sTemp = "";
		int iRam = 0;

		for (int i = 0; i < iLength; i++) {
			// Each character is a digit or an uppercase letter with equal chance; 48 is '0' and 65
			// is 'A'. The default case is never reached because iRam is only 0 or 1. Filler need
			// not be hex, since hex checks run only on fields whose head bit is set.
			iRam = (int) Math.floor((Math.random() * 2)); // 0~9,A~Z
			switch (iRam) {
			case 0:
				sTemp += (char) ((Math.floor((Math.random() * 10)) + 48));
				break;
			case 1:
				sTemp += (char) ((Math.floor((Math.random() * 26)) + 65)); // 0~9,A~Z:65=A
				break;
			default:
				sTemp += (char) ((Math.floor((Math.random() * 26)) + 65)); // 0~9,A~Z:65=A
				break;
			}
		}
		return sTemp;
	}

	public static String getResumptionTokenElement() {
		return null;
	}

	public static void main(String[] args) {
		// Prefix "oai_lom" with from and until set gives bits 1110, so the head is "E". Both dates
		// encode to "6C95". The token is "EL6C956C95", then two filler characters, then "001".
		OaiProtocol p = new OaiProtocol();
		p.setVerb("ListIdentifiers");
		p.setMetadataPrefix("oai_lom");
		p.setFrom("2008-09-05");
		p.setUntil("2008-09-05");

		ResumptionTokenUtilbak.createToken(p);
	}
}
