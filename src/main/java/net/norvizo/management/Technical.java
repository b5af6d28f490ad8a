/*
 * Holds one MIME type record tied to a content location: a numeric id, a location string, a kemId
 * link, the full content type with its main and sub parts, a file extension and a description. The
 * class has only getters and setters and never checks that contentType agrees with mainMimeType
 * and subMimeType, so callers must keep them in step.
 */
package net.norvizo.management;

import java.io.Serializable;

/**
 *
 * 기술요소 model class
 *
 */


public class Technical implements Serializable {

    /**
     * A fixed serialVersionUID keeps stored or transmitted instances readable after compatible
     * field changes. Changing it makes earlier serialized objects fail to deserialize.
     */
    private static final long serialVersionUID = -6448998295885348975L;

    private int mimeTypeId;
    private String location;
    private int kemId;
    private String contentType;
    private String mainMimeType;
    private String subMimeType;
    private String ext;
    private String description;

	public int getMimeTypeId() {
		return mimeTypeId;
	}
	public void setMimeTypeId(int mimeTypeId) {
		this.mimeTypeId = mimeTypeId;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public int getKemId() {
		return kemId;
	}
	public void setKemId(int kemId) {
		this.kemId = kemId;
	}
	public String getContentType() {
		return contentType;
	}
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
	public String getMainMimeType() {
		return mainMimeType;
	}
	public void setMainMimeType(String mainMimeType) {
		this.mainMimeType = mainMimeType;
	}
	public String getSubMimeType() {
		return subMimeType;
	}
	public void setSubMimeType(String subMimeType) {
		this.subMimeType = subMimeType;
	}
	public String getExt() {
		return ext;
	}
	public void setExt(String ext) {
		this.ext = ext;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}



}
