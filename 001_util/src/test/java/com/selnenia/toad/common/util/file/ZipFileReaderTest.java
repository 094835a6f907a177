/*
 * Checks that ZipFileReader reads text lines from the first entry of a zip and gives no reader for
 * a zip without entries. It also checks ToadFileUtil's splitting and comparing of paths.
 */
package com.selnenia.toad.common.util.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZipFileReaderTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void readsTheFirstEntryOfAZip() throws IOException {
		File file = folder.newFile("script.zip");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
			zip.putNextEntry(new ZipEntry("script.sql"));
			zip.write("select 1\nfrom dual".getBytes(StandardCharsets.UTF_8));
			zip.putNextEntry(new ZipEntry("other.sql"));
			zip.write("other".getBytes(StandardCharsets.UTF_8));
		}
		try (ZipFileReader reader = ZipFileReader.createReader(file.getPath())) {
			// The size is that of the first entry only: "select 1" (8) plus the newline (1) plus
			// "from dual" (9) gives 18, and "other" does not count.
			assertEquals(18, reader.getZipContentSize());
			assertEquals("select 1", reader.readLine());
			assertEquals("from dual", reader.readLine());
			// After the first entry's lines, readLine gives null; reading does not go on into the
			// second entry.
			assertNull(reader.readLine());
		}
	}

	@Test
	public void givesNoReaderForAnEmptyZip() throws IOException {
		File file = folder.newFile("empty.zip");
		new ZipOutputStream(new FileOutputStream(file)).close();
		assertNull(ZipFileReader.createReader(file.getPath()));
	}

	@Test
	public void splitsAndComparesPaths() {
		assertEquals("a.sql", ToadFileUtil.getFileName("/tmp/scripts/a.sql"));
		assertEquals(new File("/tmp/scripts").getAbsolutePath(), ToadFileUtil.getLocation("/tmp/scripts/a.sql"));
		// A path with no name or no directory part gives the marker "<invalid>" instead of null or
		// empty text.
		assertEquals("<invalid>", ToadFileUtil.getFileName(""));
		assertEquals("<invalid>", ToadFileUtil.getLocation("a.sql"));
		assertEquals("<invalid>", ToadFileUtil.getLocation(null));
		assertTrue(ToadFileUtil.match("/tmp/a.sql", "/tmp/a.sql"));
		assertFalse(ToadFileUtil.match("/tmp/a.sql", "/tmp/b.sql"));
		// Null and empty text count as the same path, but a real path does not match null.
		assertTrue(ToadFileUtil.match(null, ""));
		assertFalse(ToadFileUtil.match("/tmp/a.sql", null));
	}
}
