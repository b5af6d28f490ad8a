package net.norvizo.util;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 파일 관련 기능
 */
public class FileUtil {
	public static final String FILE_REPOSITORY_PATH = Property.getInstance().getString("kocw.file.repository.path");
	
	public static final String MMS_URL = Property.getInstance().getString("kocw.mms.url");
	
	public static final String KOCW_WCU_POP_URL = Property.getInstance().getString("kocw.wcu.pop.url");	

	/**
	 * 파일 존재 유무를 체크한다.
	 * @param       filePath 풀경로를 포함한 파일명
	 * @return      boolean 존재하면 true, 존재하지 않으면 false. 에러가 발생하면 false 리턴
	 */	
	public static boolean existFile(String filePath) {
        boolean check = false;
        try {
            File file = new File(filePath);
            if (file.exists() == true) {
                check = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            check = false;
        }
        return check;
	}
	
	/**
	 * 파일을 이동한다.
	 * @param       oldFilePath 풀경로를 포함한 원본 파일명
	 * @param       newFilePath 풀경로를 포함한 이동할 파일명
	 * @return      String 이동한 파일명
	 */
	public static String moveFile(String oldFilePath, String newFilePath) {
		String path = newFilePath.substring(0, newFilePath.lastIndexOf("/"));
		String fName  = newFilePath.substring(newFilePath.lastIndexOf("/") + 1);
		
		if (existFile(oldFilePath) == true) {
    		while (existFile(newFilePath) == true) {
    			String nextName = makeFileName(path, fName);
    			if (nextName.equals(fName)) return null;
    			fName = nextName;
        		newFilePath = path +"/"+ fName;
    		}
    		
    		try {
    			File file = new File(oldFilePath);
    			File file2 = new File(newFilePath);
    			if (!file.renameTo(file2)) return null; // 파일 이동
    		} catch(Exception e){
                e.printStackTrace();
                return null;
    		}
    	}
		
		return fName;	
	}
	
	/**
	 * 파일 명을 생성 하여 리턴한다. (ex:xxx.jpg -> xxx_002.jpg, xxx_003.jpg ~)
	 * @param       path 파일경로
	 * @param       fname 원 파일명
	 * @return      String 생성한 파일명
	 */	
	public static String makeFileName(String path, String fname) {
		String newName = "";
		String tt = "000";
		int i = 0;
		int j = 0;
		
		try {			
			i = fname.lastIndexOf("_");
			j = fname.lastIndexOf(".");
			if(fname.lastIndexOf("_") < 0) {
				newName =  fname.substring(0,j) +"_002"+fname.substring(j);
			}else {
				int k = Integer.parseInt(fname.substring(i+1,j))+1;				
				tt =tt + Integer.toString(k);
				tt = "_"+ tt.substring(tt.length()-3);
				newName = fname.substring(0,i)+tt+fname.substring(j);
			}
		} catch(Exception e) {
			try {
				newName =  fname.substring(0,j) +"_002"+fname.substring(j);	
			} catch(Exception ee) {
				newName = fname;
			}
		}

		return newName;
	}
	
	/**
	 * 파일을 삭제한다.
	 * @param       filePath 풀경로를 포함한 파일명
	 * @return      boolean 성공하면 true, 실패하면 false. 에러가 발생해도 false 리턴
	 */	
	public static boolean deleteFile(String filePath) {
        boolean check = false;
        if (existFile(filePath)) {
            try {            		              	
            	File file = new File(filePath);
                check = file.delete(); // 파일 삭제
            } catch(Exception e) {
                e.printStackTrace();
                check = false;
            }
        }
	
        return check;
	}
	
	/**
	 * 파일사이즈를 비교한다.
	 * @param       filePath 풀경로를 포함한 파일명
	 * @param       size 비교할 파일사이즈
	 * @return      boolean 성공하면 true, 실패하면 false
	 */	
	public static boolean checkFileSize(String filePath, long size) {
	        boolean check = false;

	        try {
	            File file = new File(filePath);
	            if (file.exists() == true)    {
	                if (file.length() == size)    {
	                    check = true;
	                }
	            }
	        } catch(Exception e){
	        	e.printStackTrace();
	            check = false;
	        }
	        return check;
	}
	
	/**
	 * 파일 확장자를 가지고 온다.
	 * @param       fileName 풀경로를 포함한 파일명
	 * @return      ext 확장자
	 */
	public static String getFileExt(String fileName) {
			String ext = "";
		 		int index = 0;
		 		if (fileName != null && fileName.length() > 0) {
		 		 		if ((index = fileName.lastIndexOf(".")) != -1) {
		 		 		 		ext = fileName.substring(index + 1, fileName.length());
		 		 		}
		 		 		else {
		 		 		 		ext = "";
		 		 		}
		 		}
		
		 		return ext;
	}

	/**
	 * 파일을 유효성 체크 한다.
	 * @param       filePath 풀경로를 포함한 파일명
	 * @param       deleteYn 유효하지 않은 파일은 삭제 여부
	 * @return      boolean 성공하면 true, 실패하면 false. 에러 발생시도 false가 리턴
	 */	
	public static boolean validUpload(String filePath, boolean deleteYn) {
		String validExt[] = {"mp4","zip","wma","wmv","mpeg","avi","hwp","pdf","doc","ppt","xls","docx","pptx","xlsx","bmp","jpg","gif","png","swf","htm","html","txt"};
		String fileExt ="";

		fileExt = getFileExt(filePath);
		if (fileExt.equals("")) {
			if (deleteYn) deleteFile(filePath);
			return false;
		}

		for (int i=0 ; i < validExt.length ; i++) {
			if (fileExt.toLowerCase().equals(validExt[i])) {
				return true;
			}
		}

		if (deleteYn) deleteFile(filePath);
		return false;
	}
	
	/**
	 * 파일을 유효성 체크 한다. 유효하지 않은 파일은 삭제하지 않음
	 * @param       filePath 풀경로를 포함한 파일명
	 * @return      boolean 성공하면 true, 실패하면 false. 에러 발생시도 false가 리턴
	 */	
	public static boolean validUpload(String filePath) {
		return validUpload(filePath, false);
	}

	/**
	 * 파일의 MIME Type을 받는다.
	 * @return	HashMap 파일확장자:mime type 저장된 해쉬맵
	 */
	public static HashMap validFileExt() {
		HashMap map = new HashMap();
		map.put("alz","application/zip");
		map.put("zip","application/zip");
		map.put("asf","video/mpeg");
		map.put("asx","video/mpeg");
		map.put("avi","video/mpeg");
		map.put("bmp","images/gif");
		map.put("doc","application/msword");
		map.put("docx","application/msword");
		map.put("gif","images/gif");
		map.put("htm","text/html");
		map.put("html","text/html");
		map.put("hwp","application/hwp");
		map.put("jpeg","images/jpeg");
		map.put("jpg","images/vnd.sealedmedia.softseal.jpg");
		map.put("mp3","audio/ac3");
		map.put("mp4","video/mp4");
		map.put("mpeg","video/mpeg");
		map.put("mpg","video/mpeg");
		map.put("pdf","application/pdf");
		map.put("png","images/png");
		map.put("ppt","application/vnd.sealed.ppt");
		map.put("pptx","application/vnd.sealed.ppt");
		map.put("psd","images/gif");
		map.put("rar","application/zip");
		map.put("swf","video/vnd.sealed.swf");
		map.put("tif","images/tiff");
		map.put("tiff","images/tiff");
		map.put("tar","application/zip");
		map.put("txt","text/plain");
		map.put("wav","video/mp4");
		map.put("wma","video/mp4");
		map.put("wmv","video/mp4");
		map.put("xls","application/vnd.sealed.xls");
		map.put("xlsx","application/vnd.sealed.xls");
		map.put("xml","text/xml");
		
		map.put("ac3","audio/ac3");
		map.put("fla","video/vnd.sealed.swf");
		map.put("gul","application/hwp");
		map.put("pls","audio/vnd.hns.audio");
		map.put("rm","audio/vnd.hns.audio");
		map.put("rmi","audio/vnd.hns.audio");
		map.put("spl","audio/vnd.hns.audio");
		map.put("m3u","audio/ac3");
		map.put("mmp","video/mp4");
		map.put("mov","video/vnd.sealedmedia.softseal.mov");
		map.put("mp2","audio/ac3");
		map.put("vob","video/mp4");
		map.put("voc","video/mp4");
		map.put("ra","audio/vnd.hns.audio");
		
		map.put("img","images/gif");

		return map;
	}

	/**
	 * 확장자에 해당하는 실제 Mime Type받는다.
	 * @param       ext 확장자
	 * @return      String MIME Type 스트링
	 */	
	public static String parseMimeType(String ext) {
		String mimeType ="";

		try {
			mimeType = (String)validFileExt().get(ext);
			mimeType = mimeType.split("/")[0] +"/" + ext;
		} catch(Exception e) {
			e.printStackTrace();
			mimeType = "text/html"; 
		}

		return mimeType;
	}
	
	/**
	 * 확장자에 해당하는 저장 경로를 받는다.
	 * @param       fileExt 확장자
	 * @return      String 저장 경로
	 */	
	public static String validFileSavePath(String fileExt) {		
		String savePath = FILE_REPOSITORY_PATH + "/etc";
		String type ="";		
		if (fileExt == null || "".equals(fileExt)) {
			return savePath;
		}

		try {
			type = validFileExt().get(fileExt).toString().split("/")[0];

			if (type.equals("video")) {
				savePath = FILE_REPOSITORY_PATH + "/media";
			} else if (type.equals("audio")) {
				savePath = FILE_REPOSITORY_PATH + "/media";
			} else if (type.equals("text")) {
				savePath = FILE_REPOSITORY_PATH + "/document";
			} else if (type.equals("application")) {
				savePath = FILE_REPOSITORY_PATH + "/document";
			} else if (type.equals("images")) {
				savePath = FILE_REPOSITORY_PATH + "/image";
			} else {
				savePath = FILE_REPOSITORY_PATH + "/etc";
			}
		} catch(Exception e) {
			e.printStackTrace();
			
		}

		return savePath;
	}

	/**
	 * 허용 확장자 목록을 스크립트용 형식(*.ext;)으로 받는다.
	 * @return      String 확장자 목록 스트링
	 */
	public static String validfileExtListForScript() {
		String val = "";

		Iterator Exts = validFileExt().keySet().iterator();
		while(Exts.hasNext()) {
			String ext = (String)Exts.next();
			val = val + "*." + ext +";";
		}

		return val;
	}
}
