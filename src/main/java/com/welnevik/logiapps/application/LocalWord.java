package com.welnevik.logiapps.application;

import com.welnevik.logiapps.utilities.Util;

import org.w3c.dom.Node;

/**
 * This POJO object combines the code and text value of a local word string element.
 *
 */
public class LocalWord {
	public String code;
	public String word;
	
	/**
	 * Reads the code and word child elements of the node.
	 */
	public LocalWord(Node item) {
		code = Util.parseString("code", item);
		word = Util.parseString("word", item);
	}
	

}
