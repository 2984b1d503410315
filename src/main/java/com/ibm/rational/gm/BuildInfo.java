/*
 * Holds fixed strings for a legal notice, a product name and a build identifier. The entry point
 * prints only the build identifier to standard output.
 */
package com.ibm.rational.gm;

public class BuildInfo {

	public static final String IBM_COPYRIGHT =  
	"\n\nLicensed Materials - Property of IBM\n" +
	"Package: com.ibm.rational.gm\n" +
	"(C) Copyright IBM Corp. 2007, 2011. All Rights Reserved.\n" +
	"US Government Users Restricted Rights - Use, duplication or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp." +
	"\n\n";
	
	public static final String PRODUCT_ID = 
       "\n\nClearCase MultiSite Global Monitor\n\n";
	
	public static final String BUILD_ID = 
	"TEPScli krcagent ClearCase 7.1.2.4 (Wed Aug 17 00:11:47 2011) 7.1.2.04.00_2011C.D110816 RCV712E5";
	
	/**
	 * It uses print rather than println, so no line terminator follows and a caller capturing the
	 * output gets the identifier alone.
	 */
	public static void main ( String [] args ) {
		System.out.print ( BuildInfo.BUILD_ID );
	}
}
