/*
 * Works out a file's format from its leading bytes and returns a dot-prefixed extension string, or
 * null when nothing matches. guessExtension reads at most 520 bytes and passes them through family
 * checkers in a fixed order: executables, office files (only when a filename is known), archives,
 * audio/video, graphics, documents, and finally HTML and XML. The first non-null answer wins, so
 * the order decides which format a shared byte prefix counts as. For zip-based office files the
 * checker reopens the file by name and inspects an entry inside it. Separately, a lazily filled
 * map pairs each extension with a ContentIdentifier carrying one flag.
 */
package com.selnenia.toad.common.util.io;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The detection methods keep no state: they read only their arguments and, for zip-based office
 * files, the file named by the filename. The only fields are the shared instance and the extension
 * map.
 */
public class FileContentIdentifier {
    private static final String PPTX = ".pptx";
    private static final String XLSX = ".xlsx";
    private static final String DOCX = ".docx";
    private static final String TIFF = ".tiff";

    private static final String PNG = ".png";
    private static final String JP2 = ".jp2";
    private static final String WMF = ".wmf";
    private static final String PSP = ".psp";
    private static final String CDR = ".cdr";
    private static final String SWF = ".swf";
    private static final String CPT = ".cpt";
    private static final String EMF = ".emf";
    private static final String PSD = ".psd";
    private static final String DWG = ".dwg";
    private static final String CUR = ".cur";
    private static final String ICO = ".ico";
    private static final String GIF = ".gif";
    private static final String JPG = ".jpg";
    private static final String BMP = ".bmp";

    private static final String ODP = ".odp";
    private static final String ODT = ".odt";
    private static final String ODS = ".ods";
    private static final String ODG = ".odg";
    private static final String STC = ".stc";
    private static final String STW = ".stw";
    private static final String SXD = ".sxd";
    private static final String ONE = ".one";
    private static final String DOC = ".doc";
    private static final String XLS = ".xls";
    private static final String PPT = ".ppt";
    private static final String MDB = ".mdb";
    private static final String REG = ".reg";
    private static final String ISO = ".iso";
    private static final String RPM = ".rpm";
    private static final String MDF = ".mdf";
    private static final String WAB = ".wab";
    private static final String DBX = ".dbx";
    private static final String FDB = ".fdb";
    private static final String NRI = ".nri";
    private static final String PAK = ".pak";
    private static final String TAR_Z = ".tar.z";
    private static final String TGZ = ".tgz";
    private static final String CAB = ".cab";
    private static final String NVRAM = ".nvram";
    private static final String VMDK = ".vmdk";
    private static final String LIB = ".lib";
    private static final String MSI = ".msi";
    private static final String LHA = ".lha";
    private static final String RAR = ".rar";
    private static final String _7Z = ".7z";
    private static final String BZIP2 = ".bzip2";
    private static final String ZIP = ".zip";
    private static final String JAR = ".jar";

    private static final String WAV = ".wav";
    private static final String M4A = ".m4a";
    private static final String M4V = ".m4v";
    private static final String MID = ".mid";
    private static final String MP4 = ".mp4";
    private static final String _3GP = ".3gp";
    private static final String MOV = ".mov";
    private static final String AVI = ".avi";
    private static final String MKV = ".mkv";
    private static final String WMV = ".wmv";
    private static final String MP3 = ".mp3";

    private static final String ELF = ".elf";
    private static final String EXE = ".exe";
    private static final String CLASS = ".class";

    private static final String COM = ".com";

    private static final String EPS = ".eps";
    private static final String WRI = ".wri";
    private static final String LWP = ".lwp";
    private static final String WS2 = ".ws2";
    private static final String CAL = ".cal";
    private static final String _123 = ".123";
    private static final String WK4 = ".wk4";
    private static final String VCF = ".vcf";
    private static final String WK3 = ".wk3";
    private static final String WK1 = ".wk1";
    private static final String WS = ".ws";
    private static final String WP = ".wp";
    private static final String WKS = ".wks";
    private static final String HLP = ".hlp";
    private static final String PST = ".pst";
    private static final String WPF = ".wpf";
    private static final String PDF = ".pdf";
    private static final String XML = ".xml";
    private static final String HTML = ".html";

    /**
     * Null until getFileContentIdentifier is first called; after that the same object is handed
     * out on every call.
     */
    private static FileContentIdentifier fileContentIdentifier;
    /**
     * Stays null until getContentIdentifiers first runs and fills it from loadContentIdentifiers.
     */
    private HashMap<String, ContentIdentifier> contentIdentifiers;

    /**
     * A non-static inner class, so each instance holds a reference to an enclosing
     * FileContentIdentifier, and code outside can create one only through such an instance. It
     * stores its two values and returns them unchanged.
     */
    public class ContentIdentifier {
        private final String extension;
        private final boolean isSystemViewerDefault;

        public ContentIdentifier(String extension, boolean isSystemViewerDefault) {
            this.extension = extension;
            this.isSystemViewerDefault = isSystemViewerDefault;
        }

        public String getExtension() {
            return extension;
        }

        public boolean isSystemViewerDefault() {
            return isSystemViewerDefault;
        }
    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards. The class
     * still has the implicit public constructor, so other code can create separate instances, each
     * with its own map.
     */
    public static FileContentIdentifier getFileContentIdentifier() {
        if (fileContentIdentifier == null) {
            fileContentIdentifier = new FileContentIdentifier();
        }

        return fileContentIdentifier;
    }

    /**
     * Goes through getContentIdentifiers instead of the field, and HashMap.put replaces any
     * earlier entry with the same extension.
     */
    private void addContentIdentifier(String extension, boolean isSystemViewerDefault) {
        getContentIdentifiers().put(extension, new ContentIdentifier(extension, isSystemViewerDefault));
    }

    /**
     * Checks archive, image and database style signatures and returns the first match, or null.
     * Where one pattern is a prefix of another, the longer test must come first, or the shorter
     * one would claim those headers.
     */
    private String checkArchiveFormat(int dataLength, byte[] data) {
        if (startWith(dataLength, data, 0x4A, 0x41, 0x52, 0x43, 0x53, 0x00)) {
            return JAR;
        }
        // Shares its first four bytes with the ZIP test below. A header that matches all ten bytes
        // returns .jar, and one that matches only the first four returns .zip, so this test must
        // stay above that one.
        if (startWith(dataLength, data, 0x50, 0x4B, 0x03, 0x04, 0x14, 0x00, 0x08, 0x00, 0x08, 0x00)) {
            return JAR;
        }
        if (startWith(dataLength, data, 0x50, 0x4B, 0x03, 0x04)) {
            return ZIP;
        }
        if (startWith(dataLength, data, 0x42, 0x5A, 0x68)) {
            return BZIP2;
        }
        if (startWith(dataLength, data, 0x37, 0x7A, 0xBC, 0xAF, 0x27, 0x1C)) {
            return _7Z;
        }
        if (startWith(dataLength, data, 0x52, 0x61, 0x72, 0x21, 0x1A, 0x07, 0x00)) {
            return RAR;
        }
        // Compared at offset 2, so the first two bytes may hold anything.
        if (contains(2, dataLength, data, 0x2D, 0x6C, 0x68)) {
            return LHA;
        }
        // The two-byte MSI test below matches the first two bytes of this sixteen-byte pattern.
        // Checking the longer pattern first keeps such headers from being reported as .msi.
        if (startWith(dataLength, data,
                      0x23, 0x20, 0x44, 0x69, 0x73, 0x6B, 0x20, 0x44, 0x65, 0x73, 0x63, 0x72, 0x69, 0x70, 0x74, 0x6F)) {
            return VMDK;
        }
        if (startWith(dataLength, data, 0x23, 0x20)) {
            return MSI;
        }
        if (startWith(dataLength, data, 0x21, 0x3C, 0x61, 0x72, 0x63, 0x68, 0x3E, 0x0A)) {
            return LIB;
        }
        if (startWith(dataLength, data, 0x4B, 0x44, 0x4D)) {
            return VMDK;
        }
        if (startWith(dataLength, data, 0x4B, 0x44, 0x4D, 0x56)) {
            return VMDK;
        }
        if (startWith(dataLength, data, 0x4D, 0x52, 0x56, 0x4E)) {
            return NVRAM;
        }
        if (startWith(dataLength, data, 0x4D, 0x53, 0x43, 0x46)) {
            return CAB;
        }
        if (startWith(dataLength, data, 0x1F, 0x8B, 0x08)) {
            return TGZ;
        }
        if (startWith(dataLength, data, 0x1F, 0x9D) || startWith(dataLength, data, 0x1F, 0xA0)) {
            return TAR_Z;
        }
        if (startWith(dataLength, data, 0x1A, 0x0B)) {
            return PAK;
        }
        if (startWith(dataLength, data, 0x0E, 0x4E, 0x65, 0x72, 0x6F, 0x49, 0x53, 0x4F)) {
            return NRI;
        }
        if (startWith(dataLength, data, 0x01, 0x00, 0x39, 0x30)) {
            return FDB;
        }
        if (startWith(dataLength, data, 0xCF, 0xAD, 0x12, 0xFE)) {
            return DBX;
        }
        if (startWith(dataLength, data, 0x01, 0x00, 0x39, 0x30)) {
            return FDB;
        }
        if (startWith(dataLength, data,
                      0x81, 0x32, 0x84, 0xC1, 0x85, 0x05, 0xD0, 0x11, 0xB2, 0x90, 0x00, 0xAA, 0x00, 0x3C, 0xF6, 0x76)) {
            return WAB;
        }
        if (startWith(dataLength, data,
                      0x9C, 0xCB, 0xCB, 0x8D, 0x13, 0x75, 0xD2, 0x11, 0x91, 0x58, 0x00, 0xC0, 0x4F, 0x79, 0x56, 0xA4)) {
            return WAB;
        }
        if (startWith(dataLength, data, 0x01, 0x0F, 0x00, 0x00)) {
            return MDF;
        }
        if (startWith(dataLength, data, 0xED, 0xAB, 0xEE, 0xDB)) {
            return RPM;
        }
        if (startWith(dataLength, data, 0x43, 0x44, 0x30, 0x30, 0x31)) {
            return ISO;
        }
        // isXml's second pattern also starts with these two bytes. Excluding it lets that header
        // reach the XML check at the end of guessExtension instead of being reported as .reg.
        if (startWith(dataLength, data, 0xFF, 0xFE) && !isXml(dataLength, data)) {
            return REG;
        }
        if (startWith(dataLength, data, 0x00, 0x01, 0x00, 0x00, 0x53, 0x74, 0x61, 0x6E, 0x64, 0x61, 0x72, 0x64, 0x20,
                      0x4A, 0x65, 0x74, 0x20,
                      0x44, 0x42)) {
            return MDB;
        }

        return null;
    }

    /**
     * Checks audio and video signatures in order and returns the first match, or null. Several
     * checks compare at offset 4 or 8, so the bytes before those offsets are ignored.
     */
    private String checkAudioVideoFormat(int dataLength, byte[] data) {
        if (startWith(dataLength, data, 0x49, 0x44, 0x33)) {
            return MP3;
        }
        if (startWith(dataLength, data,
                      0x30, 0x26, 0xB2, 0x75, 0x8E, 0x66, 0xCF, 0x11, 0xA6, 0xD9, 0x00, 0xAA, 0x00, 0x62, 0xCE, 0x6C)) {
            return WMV;
        }
        if (startWith(dataLength, data,
                      0x1A, 0x45, 0xDF, 0xA3, 0x93, 0x42, 0x82, 0x88, 0x6D, 0x61, 0x74, 0x72, 0x6F, 0x73, 0x6B, 0x61)) {
            return MKV;
        }
        // AVI and WAV share this four-byte prefix and differ only in the eight bytes at offset 8.
        // Either match needs at least 16 bytes read, since contains rejects a pattern that runs
        // past dataLength.
        if (startWith(dataLength, data, 0x52, 0x49, 0x46, 0x46) &&
                contains(8, dataLength, data, 0x41, 0x56, 0x49, 0x20, 0x4C, 0x49, 0x53, 0x54)) {
            return AVI;
        }
        // isMov's last pattern is eight bytes at offset 4 whose first four bytes equal the MP4
        // test below. Checking MOV first keeps those headers from being reported as .mp4.
        if (isMov(dataLength, data)) {
            return MOV;
        }
        // Bytes 4 to 7 of this pattern equal the four bytes the MP4 test looks for at offset 4.
        // M4A therefore has to be tested first, or every M4A header would come back as .mp4.
        if (startWith(dataLength, data,
                      0x00, 0x00, 0x00, 0x20, 0x66, 0x74, 0x79, 0x70, 0x4D, 0x34, 0x41, 0x20)) {
            return M4A;
        }
        // Matches any header with these four bytes at offset 4, whatever the first four bytes are.
        if (contains(4, dataLength, data, 0x66, 0x74, 0x79, 0x70)) {
            return MP4;
        }
        if (startWith(dataLength, data, 0x4D, 0x54, 0x68, 0x64)) {
            return MID;
        }
        if (startWith(dataLength, data, 0x52, 0x49, 0x46, 0x46) &&
                contains(8, dataLength, data, 0x57, 0x41, 0x56, 0x45, 0x66, 0x6D, 0x74, 0x20)) {
            return WAV;
        }

        return null;
    }

    /**
     * Checks document and mail formats in order and returns the first match, or null. It runs
     * after graphics, so a header claimed there never reaches these tests.
     */
    private String checkDocumentFormat(int dataLength, byte[] data) {
        if (startWith(dataLength, data, 0x25, 0x50, 0x44, 0x46)) {
            return PDF;
        }
        if (startWith(dataLength, data, 0x81, 0xCD, 0xAB)) {
            return WPF;
        }
        if (startWith(dataLength, data, 0x21, 0x42, 0x44, 0x4E)) {
            return PST;
        }
        // Compared at offset 6, so the first six bytes are not examined.
        if (contains(6, dataLength, data, 0x00, 0x00, 0xFF, 0xFF, 0xFF, 0xFF)) {
            return HLP;
        }
        if (startWith(dataLength, data, 0x4C, 0x4E, 0x02, 0x00)) {
            return HLP;
        }
        if (startWith(dataLength, data, 0xFF, 0x00, 0x02, 0x00, 0x04, 0x04, 0x05, 0x54, 0x02, 0x00)) {
            return WKS;
        }
        if (startWith(dataLength, data, 0xFF, 0x57, 0x50, 0x43)) {
            return WP;
        }
        if (startWith(dataLength, data, 0x1D, 0x7D)) {
            return WS;
        }
        // This is the same pattern checkGraphicFormat excludes from CUR, so a header matching it
        // passes through the graphics checks and is reported here.
        if (isWk1(dataLength, data)) {
            return WK1;
        }
        // WK3, WK4 and the .123 test share their first four bytes and differ at byte 4, where they
        // hold 0x00, 0x02 and 0x05. No header can match two of them, so their relative order does
        // not change the result.
        if (startWith(dataLength, data, 0x00, 0x00, 0x1A, 0x00, 0x00, 0x10, 0x04, 0x00, 0x00, 0x00, 0x00, 0x00)) {
            return WK3;
        }
        if (startWith(dataLength, data, 0x42, 0x45, 0x47, 0x49, 0x4E, 0x3A, 0x56, 0x43, 0x41, 0x52, 0x44, 0x0D, 0x0A)) {
            return VCF;
        }
        if (startWith(dataLength, data, 0x00, 0x00, 0x1A, 0x00, 0x02, 0x10, 0x04, 0x00, 0x00, 0x00, 0x00, 0x00)) {
            return WK4;
        }
        if (startWith(dataLength, data, 0x00, 0x00, 0x1A, 0x00, 0x05, 0x10, 0x04)) {
            return _123;
        }
        if (startWith(dataLength, data, 0x53, 0x75, 0x70, 0x65, 0x72, 0x43, 0x61, 0x6C, 0x63)) {
            return CAL;
        }
        if (startWith(dataLength, data, 0x57, 0x53, 0x32, 0x30, 0x30, 0x30)) {
            return WS2;
        }
        if (startWith(dataLength, data, 0x57, 0x6F, 0x72, 0x64, 0x50, 0x72, 0x6F)) {
            return LWP;
        }
        // Either of two seven-byte prefixes, differing only in bytes 2 and 3, gives .wri.
        if (startWith(dataLength, data, 0x00, 0x00, 0x49, 0x49, 0x58, 0x50, 0x52) ||
                startWith(dataLength, data, 0x00, 0x00, 0x4D, 0x4D, 0x58, 0x50, 0x52)) {
            return WRI;
        }
        if (startWith(dataLength, data, 0x31, 0xBE) || startWith(dataLength, data, 0x32, 0xBE)) {
            return WRI;
        }
        if (startWith(dataLength, data,
                      0x25, 0x21, 0x50, 0x53, 0x2D, 0x41, 0x64, 0x6F, 0x62, 0x65, 0x2D, 0x33, 0x2E, 0x30, 0x20, 0x45,
                      0x50, 0x53, 0x46, 0x2D, 0x33, 0x20, 0x30)) {
            return EPS;
        }

        return null;
    }

    /**
     * guessExtension runs this family first, so a header that matches here is never tested against
     * any other family.
     */
    private String checkExecutableFormat(int dataLength, byte[] data) {
        // Each of these tests looks at one byte. Any file whose first byte has one of these three
        // values is reported as .com before any other format is considered.
        if (startWith(dataLength, data, 0xE8) || startWith(dataLength, data, 0xE9) || startWith(dataLength, data,
                                                                                                0xEB)) {
            return COM;
        }
        if (startWith(dataLength, data, 0xCA, 0xFE, 0xBA, 0xBE)) {
            return CLASS;
        }
        if (startWith(dataLength, data, 0x4D, 0x5A)) {
            return EXE;
        }
        if (startWith(dataLength, data, 0x7F, 0x45, 0x4C, 0x46)) {
            return ELF;
        }

        return null;
    }

    /**
     * Checks image and drawing signatures in order and returns the first match, or null.
     */
    private String checkGraphicFormat(int dataLength, byte[] data) {
        if (startWith(dataLength, data, 0x42, 0x4D)) {
            return BMP;
        }
        if (isJpg(dataLength, data)) {
            return JPG;
        }
        if (startWith(dataLength, data, 0x47, 0x49, 0x46, 0x38)) {
            return GIF;
        }
        if (startWith(dataLength, data, 0x00, 0x00, 0x01, 0x00)) {
            return ICO;
        }
        // isWk1 starts with these same four bytes. Excluding it lets WK1 headers pass through to
        // checkDocumentFormat.
        if (startWith(dataLength, data, 0x00, 0x00, 0x02, 0x00) && !isWk1(dataLength, data)) {
            return CUR;
        }
        if (startWith(dataLength, data, 0x41, 0x43, 0x31, 0x30)) {
            return DWG;
        }
        if (startWith(dataLength, data, 0x38, 0x42, 0x50, 0x53)) {
            return PSD;
        }
        if (startWith(dataLength, data, 0x01, 0x00, 0x00, 0x00)) {
            return EMF;
        }
        if (startWith(dataLength, data, 0x43, 0x50, 0x54, 0x37, 0x46, 0x49, 0x4C, 0x45)) {
            return CPT;
        }
        if (startWith(dataLength, data, 0x43, 0x50, 0x54, 0x46, 0x49, 0x4C, 0x45)) {
            return CPT;
        }
        if (startWith(dataLength, data, 0x43, 0x57, 0x53)) {
            return SWF;
        }
        if (startWith(dataLength, data, 0x46, 0x57, 0x53)) {
            return SWF;
        }
        // AVI and WAV, which share this prefix, were already tested in checkAudioVideoFormat. Any
        // other header starting with these four bytes is reported as .cdr here.
        if (startWith(dataLength, data, 0x52, 0x49, 0x46, 0x46)) {
            return CDR;
        }
        if (startWith(dataLength, data, 0x7E, 0x42, 0x4B, 0x00)) {
            return PSP;
        }
        if (startWith(dataLength, data, 0x01, 0x00, 0x09, 0x00, 0x00, 0x03)) {
            return WMF;
        }
        if (startWith(dataLength, data, 0x00, 0x00, 0x00, 0x0C, 0x6A, 0x50, 0x20, 0x20, 0x0D, 0x0A)) {
            return JP2;
        }
        // Compared at offset 1, so the first byte is not examined.
        if (contains(1, dataLength, data, 0x50, 0x4E, 0x47)) {
            return PNG;
        }
        // The last graphic test. isTiff accepts any of five prefixes, one of them only two bytes
        // long.
        if (isTiff(dataLength, data)) {
            return TIFF;
        }

        return null;
    }

    /**
     * Tests office formats in three steps: binary files by the isOfficeBinary prefix plus a
     * pattern at offset 512, then zip-based files by reading an entry from the file named by
     * filename, then two plain prefixes. It is only called with a non-null filename.
     */
    private String checkOfficeFormat(int dataLength, byte[] data, String filename) {
        if (isOfficeBinary(dataLength, data)) {
            // The order is PPT, then XLS, then DOC, so a header matching more than one of these
            // offset-512 tests takes the first. If none matches, control falls through to the
            // checks below.
            if (isPowerPointBinary(dataLength, data)) {
                return PPT;
            }
            if (isExcelBinary(dataLength, data)) {
                return XLS;
            }
            if (isWordBinary(dataLength, data)) {
                return DOC;
            }
        }

        if (isOfficeOOXML(dataLength, data)) {
            // Reopens the file by name as a zip. Null, whether from a failed read or from no
            // recognised part, lets the remaining checks run.
            String officeOOXMLType = getOfficeOOXMLType(filename);
            if (null != officeOOXMLType) {
                return officeOOXMLType;
            }
        }

        // isOpenOfficeXML's four bytes are also the start of isOfficeOOXML's prefix, so any zip
        // header, including an OOXML one whose lookup found nothing, gets this content.xml lookup.
        // If that also yields null, checkArchiveFormat later reports the file as .jar or .zip.
        if (isOpenOfficeXML(dataLength, data)) {
            String openOfficeXMLType = getOpenOfficeXMLType(filename);
            if (null != openOfficeXMLType) {
                return openOfficeXMLType;
            }
        }

        if (startWith(dataLength, data, 0xDB, 0xA5, 0x2D, 0x00)) {
            return DOC;
        }
        if (startWith(dataLength, data,
                      0xE4, 0x52, 0x5C, 0x7B, 0x8C, 0xD8, 0xA7, 0x4D, 0xAE, 0xB1, 0x53, 0x78, 0xD0, 0x29, 0x96, 0xD3)) {
            return ONE;
        }

        return null;
    }

    // Compares the unsigned bytes of data, starting at patternOffset, with the given pattern.
    private boolean contains(int patternOffset, int dataLength, byte[] data, int... pattern) {
        // The two length tests bound the comparison by both the bytes actually read and the array
        // size. For example, with offset 512 and an 8-byte pattern, dataLength 520 passes because
        // 8 > 8 is false and indices 512 to 519 are compared. With dataLength 515 it fails because
        // 8 > 3.
        if (patternOffset < 0 || dataLength < 0 || pattern.length > dataLength - patternOffset
                || pattern.length > data.length - patternOffset) {
            return false;
        }
        byte dataByte = 0;
        for (int i = 0; i < pattern.length; i++) {
            dataByte = data[i + patternOffset];
            // Masking turns the signed byte into 0 to 255, so it can equal a pattern value above
            // 0x7F. For example, the byte -48 masks to 208, which is 0xD0.
            if ((dataByte & 0xFF) != pattern[i]) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns the field itself, not a copy, so changes made by a caller are seen by every later
     * caller.
     */
    public HashMap<String, ContentIdentifier> getContentIdentifiers() {
        if (contentIdentifiers == null) {
            // The field must be assigned before loading. Each addContentIdentifier call goes back
            // through this method, and with the field still null it would start another load
            // inside the first one.
            contentIdentifiers = new HashMap<String, ContentIdentifier>();
            loadContentIdentifiers();
        }
        return contentIdentifiers;
    }

    /**
     * Opens the zip file by path, independently of any stream guessExtension is reading, and
     * returns the named entry's whole contents decoded as text. It returns null when the entry
     * does not exist.
     */
    private String getFileFromZip(final String zipFilename, final String filename) throws IOException {
        ZipFile zip = new ZipFile(zipFilename);
        try {
            ZipEntry entry = zip.getEntry(filename);
            // The outer finally still closes the ZipFile on this early return.
            if (entry == null) {
                return null;
            }
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];

            BufferedInputStream f = null;

            try {
                // Reads in 8192-byte chunks into memory until read returns -1, so the whole entry
                // is held at once however large it is.
                f = new BufferedInputStream(zip.getInputStream(entry));
                int read;
                while ((read = f.read(buffer)) != -1) {
                    content.write(buffer, 0, read);
                }
            } finally {
                // An IOException from closing the entry stream is ignored, so a failed close after
                // a full read does not stop the content from being returned.
                if (f != null) {
                    try {
                        f.close();
                    } catch (IOException e) {
                    }
                }
            }
            // Uses the platform default charset. The callers only search the result for plain
            // markers.
            return new String(content.toByteArray());
        } finally {
            zip.close();
        }
    }

    /**
     * Looks for part names in the zip's content-types entry, in the order word, then xl, then ppt.
     * The first marker found decides the result. A missing entry or an IOException gives null.
     */
    private String getOfficeOOXMLType(String filename) {
        try {
            String contentTypes = getFileFromZip(filename, "[Content_Types].xml");
            if (contentTypes == null) {
                return null;
            }

            if (contentTypes.indexOf("PartName=\"/word") > 0) {
                return DOCX;
            }
            if (contentTypes.indexOf("PartName=\"/xl/") > 0) {
                return XLSX;
            }
            if (contentTypes.indexOf("PartName=\"/ppt/") > 0) {
                return PPTX;
            }

            return null;
        } catch (IOException e) {
        }

        return null;
    }

    /**
     * Searches content.xml for the office:class attribute values first, then for the top-level
     * office elements. The first marker found decides the result, and a missing entry or an
     * IOException gives null.
     */
    private String getOpenOfficeXMLType(String filename) {
        try {
            String contentTypes = getFileFromZip(filename, "content.xml");
            if (contentTypes == null) {
                return null;
            }

            if (contentTypes.indexOf("office:class=\"drawing") > 0) {
                return SXD;
            }
            if (contentTypes.indexOf("office:class=\"text") > 0) {
                return STW;
            }
            if (contentTypes.indexOf("office:class=\"spreadsheet") > 0) {
                return STC;
            }
            if (contentTypes.indexOf("<office:drawing") > 0) {
                return ODG;
            }
            if (contentTypes.indexOf("<office:spreadsheet") > 0) {
                return ODS;
            }
            if (contentTypes.indexOf("<office:text") > 0) {
                return ODT;
            }
            if (contentTypes.indexOf("<office:presentation") > 0) {
                return ODP;
            }

            return null;
        } catch (IOException e) {
        }

        return null;
    }

    /**
     * The stream opened here is closed by the private overload's finally block. If the
     * FileInputStream constructor throws, no stream exists to close.
     */
    public String guessExtension(String filename) throws IOException {
        InputStream input = new FileInputStream(filename);
        return guessExtension(filename, input);
    }

    /**
     * Runs the family checkers in a fixed order and returns the first non-null result. The order
     * settles every case where patterns from different families share bytes.
     */
    private String guessExtension(String filename, InputStream input) throws IOException {
        try {
            String extension = null;

            // Only the file header is examined.
            byte[] data = new byte[520];
            // readNBytes blocks until 520 bytes arrive or the stream ends, and returns the count.
            // 520 is 512 plus the eight bytes of the longest pattern compared at offset 512. An
            // empty input gives 0, which makes every pattern test fail, so the result is null.
            int dataLength = input.readNBytes(data, 0, 520);

            extension = checkExecutableFormat(dataLength, data);
            if (extension != null) {
                return extension;
            }

            // The stream-only overload passes null here, so office formats are skipped. Zip-based
            // office files then come out as .jar or .zip, and binary ones fall through to the
            // later checks.
            if (filename != null) {
                extension = checkOfficeFormat(dataLength, data, filename);
                if (extension != null) {
                    return extension;
                }
            }

            extension = checkArchiveFormat(dataLength, data);
            if (extension != null) {
                return extension;
            }

            extension = checkAudioVideoFormat(dataLength, data);
            if (extension != null) {
                return extension;
            }

            extension = checkGraphicFormat(dataLength, data);
            if (extension != null) {
                return extension;
            }

            extension = checkDocumentFormat(dataLength, data);
            if (extension != null) {
                return extension;
            }

            // The text formats come last, so any binary signature that matches earlier takes
            // precedence.
            if (isHtml(dataLength, data)) {
                return HTML;
            }
            if (isXml(dataLength, data)) {
                return XML;
            }

            return null;
        } finally {
            // Closes the input in every case, including a stream passed in by a caller.
            input.close();
        }
    }

    /**
     * Takes ownership of the stream: it is read from its current position and then closed, so the
     * caller cannot use it afterwards. Office formats are not detected because no filename is
     * available.
     */
    public String guessExtension(InputStream input) throws IOException {
        return guessExtension(null, input);
    }

    /**
     * Each of the thirteen alternatives is compared at offset 512. A six-byte alternative needs at
     * least 518 bytes read, and the final eight-byte one needs all 520.
     */
    private boolean isExcelBinary(int dataLength, byte[] data) {
        if (contains(512, dataLength, data, 0xFD, 0xFF, 0xFF, 0xFF, 0x10, 0x00)
                || contains(512, dataLength, data, 0xFD, 0xFF, 0xFF, 0xFF, 0x1F, 0x00)
                || contains(512, dataLength, data, 0xFD, 0xFF, 0xFF, 0xFF, 0x22, 0x00)
                || contains(512, dataLength, data, 0xFD, 0xFF, 0xFF, 0xFF, 0x23, 0x00)
                || contains(512, dataLength, data, 0xFD, 0xFF, 0xFF, 0xFF, 0x28, 0x00)
                || contains(512, dataLength, data, 0xFD, 0xFF, 0xFF, 0xFF, 0x29, 0x00)
                || contains(512, dataLength, data, 0xFD, 0xFF, 0xFF, 0xFF, 0x10, 0x02)
                || contains(512, dataLength, data, 0xFD, 0xFF, 0xFF, 0xFF, 0x1F, 0x02)
                || contains(512, dataLength, data, 0xFD, 0xFF, 0xFF, 0xFF, 0x22, 0x02)
                || contains(512, dataLength, data, 0xFD, 0xFF, 0xFF, 0xFF, 0x23, 0x02)
                || contains(512, dataLength, data, 0xFD, 0xFF, 0xFF, 0xFF, 0x28, 0x02)
                || contains(512, dataLength, data, 0xFD, 0xFF, 0xFF, 0xFF, 0x29, 0x02)
                || contains(512, dataLength, data, 0x09, 0x08, 0x10, 0x00, 0x00, 0x06, 0x05, 0x00)) {
            return true;
        }
        return false;
    }

    /**
     * Each alternative is an exact byte comparison at offset 0, with no case folding and no
     * skipping of leading bytes. A header with leading whitespace or a byte-order mark therefore
     * does not match.
     */
    private boolean isHtml(int dataLength, byte[] data) {
        if (startWith(dataLength, data,
                      0x3C, 0x21)
            || startWith(dataLength, data,
                         0x3C, 0x68, 0x74, 0x6D, 0x6C)
            || startWith(dataLength, data,
                         0x3C, 0x62, 0x6F, 0x64, 0x79)
            || startWith(dataLength, data,
                         0x3C, 0x68, 0x65, 0x61, 0x64)
            || startWith(dataLength, data,
                         0x3C, 0x48, 0x54, 0x4D, 0x4C)
            || startWith(dataLength, data,
                         0x3C, 0x42, 0x4F, 0x44, 0x59)
            || startWith(dataLength, data,
                         0x3C, 0x48, 0x45, 0x41, 0x44)) {
            return true;
        }
        return false;
    }

    /**
     * A two-byte prefix. Checked early in checkGraphicFormat, it claims any header starting with
     * these bytes.
     */
    private boolean isJpg(int dataLength, byte[] data) {
        return startWith(dataLength, data, 0xFF, 0xD8);
    }

    /**
     * Any one of seven patterns at offset 4 is enough. All but the last are four bytes long, so
     * the first four bytes of the header play no part.
     */
    private boolean isMov(int dataLength, byte[] data) {
        if (contains(4, dataLength, data, 0x6D, 0x6F, 0x6F, 0x76)
                || contains(4, dataLength, data, 0x66, 0x72, 0x65, 0x65)
                || contains(4, dataLength, data, 0x6D, 0x64, 0x61, 0x74)
                || contains(4, dataLength, data,
                            0x77, 0x69, 0x64, 0x65) || contains(4, dataLength, data,
                                                                0x70, 0x6E, 0x6F, 0x74) || contains(4, dataLength, data,
                                                                                                    0x73, 0x6B, 0x69, 0x70) || contains(
                4, dataLength, data,
                0x66, 0x74, 0x79, 0x70, 0x71, 0x74, 0x20, 0x20)) {
            return true;
        }
        return false;
    }

    /**
     * checkOfficeFormat tests the PPT, XLS and DOC patterns only after this eight-byte prefix
     * matches.
     */
    private boolean isOfficeBinary(int dataLength, byte[] data) {
        return startWith(dataLength, data, 0xD0, 0xCF, 0x11, 0xE0, 0xA1, 0xB1, 0x1A, 0xE1);
    }

    /**
     * Shares its first four bytes with isOpenOfficeXML's pattern and adds four more, so every
     * header matching this one also matches that one.
     */
    private boolean isOfficeOOXML(int dataLength, byte[] data) {
        return startWith(dataLength, data, 0x50, 0x4B, 0x03, 0x04, 0x14, 0x00, 0x06, 0x00);
    }

    /**
     * Only four bytes are compared, so every header with the zip prefix passes. The content.xml
     * lookup decides the rest.
     */
    private boolean isOpenOfficeXML(int dataLength, byte[] data) {
        return startWith(dataLength, data, 0x50, 0x4B, 0x03, 0x04);
    }

    /**
     * Four eight-byte alternatives and one four-byte alternative, all compared at offset 512.
     */
    private boolean isPowerPointBinary(int dataLength, byte[] data) {
        if (contains(512, dataLength, data, 0xFD, 0xFF, 0xFF, 0xFF, 0x0E, 0x00, 0x00, 0x00)
                || contains(512, dataLength, data, 0xFD, 0xFF, 0xFF, 0xFF, 0x1C, 0x00, 0x00, 0x00)
                || contains(512, dataLength, data, 0xFD, 0xFF, 0xFF, 0xFF, 0x43, 0x00, 0x00, 0x00)
                || contains(512, dataLength, data, 0xFD, 0xFF, 0xFF, 0xFF, 0xC4, 0x00, 0x00, 0x00)
                || contains(512, dataLength, data, 0x00, 0x6E, 0x1E, 0xF0)) {
            return true;
        }
        return false;
    }

    /**
     * True for any one of five prefixes, from two to four bytes long.
     */
    private boolean isTiff(int dataLength, byte[] data) {
        if (startWith(dataLength, data, 0x49, 0x20, 0x49)
                || startWith(dataLength, data, 0x49, 0x49, 0x2A, 0x00)
                || startWith(dataLength, data, 0x4D, 0x4D, 0x00, 0x2A)
                || startWith(dataLength, data, 0x4D, 0x4D, 0x00, 0x2B)
                || startWith(dataLength, data, 0x0C, 0xED)) {
            return true;
        }
        return false;
    }

    /**
     * One four-byte pattern at offset 512, so at least 516 bytes must have been read.
     */
    private boolean isWordBinary(int dataLength, byte[] data) {
        return contains(512, dataLength, data, 0xEC, 0xA5, 0xC1, 0x00);
    }

    /**
     * This fourteen-byte pattern begins with the four bytes checkGraphicFormat uses for CUR. That
     * is why that test calls this method to exclude it.
     */
    private boolean isWk1(int dataLength, byte[] data) {
        return startWith(dataLength, data, 0x00, 0x00, 0x02, 0x00, 0x06, 0x04, 0x06, 0x00, 0x08, 0x00, 0x00, 0x00, 0x00,
                         0x00);
    }

    /**
     * Used twice: to keep a matching header out of the REG result in checkArchiveFormat, and as
     * the last check in guessExtension.
     */
    private boolean isXml(int dataLength, byte[] data) {
        if (startWith(dataLength, data, 0xFE, 0xFF, 0x00, 0x3C, 0x00, 0x3F, 0x00, 0x78)
                || startWith(dataLength, data, 0xFF, 0xFE, 0x3C, 0x00, 0x3F, 0x00, 0x78, 0x00)
                || startWith(dataLength, data, 0x3C, 0x3F, 0x78, 0x6D, 0x6C)) {
            return true;
        }
        return false;
    }

    /**
     * Builds a fixed table keyed by extension. Only DOC, DOCX, ODG, ODP, ODS, ODT, PPT, PPTX, STC,
     * STW, WS, WS2, XLS and XLSX get true for the flag, and every other entry gets false.
     */
    private void loadContentIdentifiers() {
        addContentIdentifier(_123, false);
        addContentIdentifier(_7Z, false);
        addContentIdentifier(AVI, false);
        addContentIdentifier(BMP, false);
        addContentIdentifier(BZIP2, false);
        addContentIdentifier(CAB, false);
        addContentIdentifier(CAL, false);
        addContentIdentifier(CDR, false);
        addContentIdentifier(CLASS, false);
        addContentIdentifier(COM, false);
        addContentIdentifier(CPT, false);
        addContentIdentifier(CUR, false);
        addContentIdentifier(DBX, false);

        addContentIdentifier(DOC, true);
        addContentIdentifier(DOCX, true);
        addContentIdentifier(DWG, false);
        addContentIdentifier(ELF, false);
        addContentIdentifier(EMF, false);
        addContentIdentifier(EPS, false);
        addContentIdentifier(EXE, false);
        addContentIdentifier(FDB, false);
        addContentIdentifier(GIF, false);
        addContentIdentifier(HLP, false);
        addContentIdentifier(HTML, false);
        addContentIdentifier(ICO, false);
        addContentIdentifier(ISO, false);
        addContentIdentifier(JAR, false);
        addContentIdentifier(JP2, false);
        addContentIdentifier(JPG, false);
        addContentIdentifier(LHA, false);
        addContentIdentifier(LIB, false);
        addContentIdentifier(LWP, false);
        addContentIdentifier(M4A, false);
        addContentIdentifier(MDB, false);
        addContentIdentifier(MDF, false);
        addContentIdentifier(MID, false);
        addContentIdentifier(MKV, false);
        addContentIdentifier(MOV, false);
        addContentIdentifier(MP3, false);
        addContentIdentifier(MP4, false);
        addContentIdentifier(MSI, false);
        addContentIdentifier(NRI, false);
        addContentIdentifier(NVRAM, false);

        addContentIdentifier(ODG, true);
        addContentIdentifier(ODP, true);
        addContentIdentifier(ODS, true);
        addContentIdentifier(ODT, true);
        addContentIdentifier(ONE, false);
        addContentIdentifier(PAK, false);
        addContentIdentifier(PDF, false);
        addContentIdentifier(PNG, false);

        addContentIdentifier(PPT, true);
        addContentIdentifier(PPTX, true);
        addContentIdentifier(PSD, false);
        addContentIdentifier(PSP, false);
        addContentIdentifier(PST, false);
        addContentIdentifier(RAR, false);
        addContentIdentifier(REG, false);
        addContentIdentifier(RPM, false);

        addContentIdentifier(STC, true);
        addContentIdentifier(STW, true);
        addContentIdentifier(SWF, false);
        addContentIdentifier(SXD, false);
        addContentIdentifier(TAR_Z, false);
        addContentIdentifier(TGZ, false);
        addContentIdentifier(TIFF, false);
        addContentIdentifier(VCF, false);
        addContentIdentifier(VMDK, false);
        addContentIdentifier(WAB, false);
        addContentIdentifier(WAV, false);
        addContentIdentifier(WK1, false);
        addContentIdentifier(WK3, false);
        addContentIdentifier(WK4, false);
        addContentIdentifier(WKS, false);
        addContentIdentifier(WMF, false);
        addContentIdentifier(WMV, false);
        addContentIdentifier(WP, false);
        addContentIdentifier(WPF, false);
        addContentIdentifier(WRI, false);

        addContentIdentifier(WS, true);
        addContentIdentifier(WS2, true);
        addContentIdentifier(XLS, true);
        addContentIdentifier(XLSX, true);
        addContentIdentifier(XML, false);
        addContentIdentifier(ZIP, false);
    }

    /**
     * Every call in this class passes at least one pattern byte, so a read of zero bytes never
     * matches.
     */
    private boolean startWith(int dataLength, byte[] data, int... pattern) {
        return contains(0, dataLength, data, pattern);
    }
}
