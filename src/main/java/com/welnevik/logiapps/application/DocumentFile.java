/*
 * Describes one document in a GenericFile tree. Its metadata is read-only except for the read
 * flag, which FolderFile.setDocumentRead sets.
 */
package com.welnevik.logiapps.application;

public class DocumentFile extends GenericFile {

	private Long 	documentId;
	private String	contentType;
	private Long 	fileId;
	private Double 	size;
	private Long 	timestamp;
	private Boolean isRead;
	
	public Long getDocumentId() {
		return documentId;
	}

	public String getContentType() {
		return contentType;
	}

	public Long getFileId() {
		return fileId;
	}

	public Double getSize() {
		return size;
	}

	public Long getTimestamp() {
		return timestamp;
	}
	
	/**
	 * Returns the boxed flag, which is null until a value has been set.
	 */
	public Boolean isRead() {
		return isRead;
	}
	
	public void setRead(boolean read) {
		isRead = read;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof DocumentFile)) return false;
		DocumentFile doc = (DocumentFile) o;
		// Equality rests only on the document id value; unboxing throws NullPointerException if
		// either id is null.
		return doc.documentId.longValue() == this.documentId.longValue();
	}	
}
