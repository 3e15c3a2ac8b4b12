/*
 * A node in a folder tree that holds subfolders and documents. buildTree must run after the lists
 * are filled: it walks the tree recursively and sets every child's parent link. getParent, isRoot
 * and getPath depend on those links, and a folder whose parent was never set counts as the root.
 * getPath extends the base-class path with this folder, and setDocumentRead marks matching
 * documents read here and in every descendant folder.
 */
package com.welnevik.logiapps.application;

import java.util.ArrayList;
import java.util.List;

public class FolderFile extends GenericFile {
	
	private Long folderId = null;
	
	private List<FolderFile>    folders;
	private List<DocumentFile>  documents;
	
	public FolderFile getParent() {
		return parent;
	}
	
	public boolean isRoot() {
		return parent == null;
	}
	
	public Long getFolderId() {
		return folderId;
	}
	
	public List<FolderFile> getFolders() {
		return folders;
	}
	
	public List<DocumentFile> getDocuments() {
		return documents;
	}
	
	/**
	 * Folders come before documents in the returned list.
	 */
	public List<GenericFile> getAllFiles() {
		List<GenericFile> allFiles = new ArrayList<GenericFile>(folders.size() + documents.size() + 1);
		allFiles.addAll(folders);
		allFiles.addAll(documents);
		return allFiles;
	}
	
	@Override
	public List<FolderFile> getPath() {
		List<FolderFile> path = super.getPath();
		path.add(this);
		return path;
	}
	
	/**
	 * Returns the subfolder with the given id.
	 * @param folderId
	 * @return A folder or null if no such subfolder exists.
	 */
	public FolderFile getSubfolderById(long folderId) {
		for (FolderFile folder : folders) {
			// The null check comes before the comparison because comparing a null Long to a long
			// would throw while unboxing.
			if (folder.getFolderId() != null && folder.getFolderId() == folderId) return folder;
		}
		return null;
	}
	
	public void buildTree() {
		for (FolderFile folder : folders) {
			folder.parent = this;
			folder.buildTree();
		}
		for (DocumentFile document : documents) {
			document.parent = this;
		}
	}

	public void setDocumentRead(long documentId) {
		for (DocumentFile document : getDocuments()) {
			if (document.getDocumentId() == documentId) document.setRead(true); 
		}
		
		for (FolderFile folder : getFolders()) {
			folder.setDocumentRead(documentId);
		}
	}
}
