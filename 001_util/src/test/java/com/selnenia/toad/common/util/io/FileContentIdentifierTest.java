/*
 * Checks that FileContentIdentifier guesses an extension from the leading bytes of a file or
 * stream and returns null when nothing fits. For zip files given by path, it looks inside the zip
 * to tell Office and OpenOffice documents from plain zips. Test content is built in memory: write
 * stores bytes in a temporary file and returns its path, and stream wraps text as UTF-8. zip,
 * officeZip and officeBinary produce the container layouts being recognised.
 */
package com.selnenia.toad.common.util.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileContentIdentifierTest {

	private static final String WORD_TYPES = "<?xml version=\"1.0\"?><Types><Override PartName=\"/word/document.xml\"/></Types>";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final FileContentIdentifier identifier = FileContentIdentifier.getFileContentIdentifier();

	@Test
	public void guessesExtensionsOfFilesAndStreams() throws IOException {
		// A path argument makes it read the file and an InputStream argument makes it read the
		// stream; both overloads are used below.
		assertEquals(".pdf", identifier.guessExtension(write("%PDF-1.4\n".getBytes())));
		assertEquals(".docx", identifier.guessExtension(write(officeZip("[Content_Types].xml", WORD_TYPES))));
		assertEquals(".gif", identifier.guessExtension(stream("GIF89a")));
		assertEquals(".xml", identifier.guessExtension(stream("<?xml version=\"1.0\"?><a/>")));
		assertEquals(".html", identifier.guessExtension(stream("<html><body/></html>")));
		// Two leading marker bytes followed by "<?xm", with a zero byte before each character,
		// must still count as XML.
		assertEquals(".xml", identifier.guessExtension(new ByteArrayInputStream(new byte[] { (byte) 0xFE, (byte) 0xFF, 0, '<', 0, '?', 0, 'x', 0, 'm' })));
		assertEquals(".mid", identifier.guessExtension(stream("MThd\0\0\0\6\0\1\0\2")));
		assertNull(identifier.guessExtension(stream("plain text")));
		// Text with no known signature and empty input both give null rather than an extension.
		assertNull(identifier.guessExtension(stream("")));
	}

	@Test
	public void prefersTheLongerOfTwoSignaturesWithTheSameStart() throws IOException {
		// Each pair of inputs begins alike; the expected results show the extension is taken from
		// the signature that also fits the later bytes, not from one matching only the shared
		// start.
		assertEquals(".vmdk", identifier.guessExtension(stream("# Disk DescriptorFile\nversion=1\n")));
		assertEquals(".msi", identifier.guessExtension(stream("# Cerius2")));
		assertEquals(".m4a", identifier.guessExtension(stream("\0\0\0 ftypM4A \0\0\0\0")));
		assertEquals(".mp4", identifier.guessExtension(stream("\0\0\0 ftypisom\0\0\0\0")));
	}

	@Test
	public void tellsOfficeAndOpenOfficeZipsFromPlainZips() throws IOException {
		assertEquals(".xlsx", identifier.guessExtension(write(officeZip("[Content_Types].xml", "<Types><Override PartName=\"/xl/workbook.xml\"/></Types>"))));
		assertEquals(".pptx", identifier.guessExtension(write(officeZip("[Content_Types].xml", "<Types><Override PartName=\"/ppt/slide1.xml\"/></Types>"))));
		// A [Content_Types].xml that names no known part gives plain .zip.
		assertEquals(".zip", identifier.guessExtension(write(officeZip("[Content_Types].xml", "<Types/>"))));
		// OpenOffice files are told apart by the body element inside content.xml, and no header
		// patch is applied to them.
		assertEquals(".odt", identifier.guessExtension(write(zip("content.xml", "<office:document-content><office:body><office:text/>"))));
		assertEquals(".ods", identifier.guessExtension(write(zip("content.xml", "<office:document-content><office:spreadsheet/>"))));
		assertEquals(".zip", identifier.guessExtension(write(zip("a.txt", "text"))));
		// without a file name the content of the zip is not read
		assertEquals(".zip", identifier.guessExtension(new ByteArrayInputStream(officeZip("[Content_Types].xml", WORD_TYPES))));
	}

	@Test
	public void tellsOfficeBinaryFormatsBySubHeader() throws IOException {
		// All three share the same 8-byte header; only the bytes from offset 512 differ, and they
		// alone decide the extension.
		assertEquals(".doc", identifier.guessExtension(write(officeBinary(0xEC, 0xA5, 0xC1, 0x00))));
		assertEquals(".xls", identifier.guessExtension(write(officeBinary(0x09, 0x08, 0x10, 0x00, 0x00, 0x06, 0x05, 0x00))));
		assertEquals(".ppt", identifier.guessExtension(write(officeBinary(0x00, 0x6E, 0x1E, 0xF0))));
	}

	@Test
	public void listsContentIdentifiers() {
		assertEquals(".docx", identifier.getContentIdentifiers().get(".docx").getExtension());
		// Identifiers are keyed by extension including the dot; .docx opens in the system viewer
		// by default and .zip does not.
		assertTrue(identifier.getContentIdentifiers().get(".docx").isSystemViewerDefault());
		assertFalse(identifier.getContentIdentifiers().get(".zip").isSystemViewerDefault());
	}

	private String write(byte[] content) throws IOException {
		File file = folder.newFile();
		Files.write(file.toPath(), content);
		return file.getPath();
	}

	private static ByteArrayInputStream stream(String content) {
		return new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8));
	}

	private static byte[] zip(String entry, String content) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry(entry));
			zip.write(content.getBytes(StandardCharsets.UTF_8));
		}
		return bytes.toByteArray();
	}

	/** A zip whose first local header carries version 20 and flags 6, as Office writes it. */
	private static byte[] officeZip(String entry, String content) throws IOException {
		// Starts from a normal zip and overwrites bytes 4 to 7, the fields right after the local
		// header signature, leaving the rest of the archive as written.
		byte[] zip = zip(entry, content);
		zip[4] = 0x14;
		zip[5] = 0;
		zip[6] = 6;
		zip[7] = 0;
		return zip;
	}

	private static byte[] officeBinary(int... subHeader) {
		// 520 bytes leave room for a sub-header of up to 8 bytes at offset 512; all other bytes
		// stay zero.
		byte[] data = new byte[520];
		int[] header = { 0xD0, 0xCF, 0x11, 0xE0, 0xA1, 0xB1, 0x1A, 0xE1 };
		for (int i = 0; i < header.length; i++) {
			data[i] = (byte) header[i];
		}
		for (int i = 0; i < subHeader.length; i++) {
			data[512 + i] = (byte) subHeader[i];
		}
		return data;
	}
}
