/*
 * Reads text as UTF-8 from the first entry of a zip archive, keeping the archive open for as long
 * as the reader lives. createReader is the only way to build one. close then releases both the
 * archive and the reader chain.
 */
package com.selnenia.toad.common.util.file;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipFileReader extends BufferedReader {

    /**
     * Uncompressed size taken from the entry; ZipEntry reports -1 when it is unknown.
     */
    long zipContentSize = -1;
    ZipFile zipFile = null;

    private ZipFileReader(Reader in, long fileSize, ZipFile zipFile) {
	super(in);
	this.zipContentSize = fileSize;
	this.zipFile = zipFile;
    }

    public static ZipFileReader createReader(String zipFilePath) throws IOException {
	ZipFile zipFile = null;
	try {
	    zipFile = new ZipFile(zipFilePath);
	    Enumeration<?> e = zipFile.entries();
	    // only the first entry of the zip file is read
	    if (e.hasMoreElements() == false) {
		// no entry found
		zipFile.close();
		// Callers must handle a null reader for an archive with no entries.
		return null;
	    }

	    ZipEntry zipEntry = (ZipEntry) e.nextElement();
	    return new ZipFileReader(new InputStreamReader(zipFile.getInputStream(zipEntry), "UTF-8"), zipEntry.getSize(), zipFile);
	} catch (Exception e) {
	    if (zipFile != null)
		zipFile.close();
	    e.printStackTrace();
	    throw e;
	}
    }

    @Override
    public void close() throws IOException {
	if (zipFile != null)
	    zipFile.close();
	super.close();
    }

    public long getZipContentSize() {
	return zipContentSize;
    }
}
