// Part of the in-memory backend stand-in on loopback: reads the file part of a multipart/form-data
// upload (the app sends one part named "file"): its names, content type and bytes.
package com.synolor.zhidianbao.stub;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/** The first file part of a multipart request: field name, file name, content type, bytes. */
final class Multipart {

    final String name;
    final String fileName;
    final String contentType;
    final byte[] bytes;

    private Multipart(String name, String fileName, String contentType, byte[] bytes) {
        this.name = name;
        this.fileName = fileName;
        this.contentType = contentType;
        this.bytes = bytes;
    }

    /**
     * The part named "file" (else the first part with a file name).
     *
     * @throws BizException BAD_PARAM when the request is not multipart or holds no file
     */
    static Multipart file(BackendServer.Request request) throws BizException {
        String type = request.header("Content-Type");
        String boundary = boundary(type);
        if (boundary == null) {
            throw BizException.badParam("请上传文件");
        }
        // one char a byte, so that a part's content is its bytes again
        String body = new String(request.bytes(), StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        Multipart fallback = null;
        int at = body.indexOf(delimiter);
        while (at >= 0) {
            int start = at + delimiter.length();
            if (body.startsWith("--", start)) {
                break;
            }
            int next = body.indexOf("\r\n" + delimiter, start);
            if (next < 0) {
                break;
            }
            String part = body.substring(start, next);
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd >= 0) {
                String headers = new String(part.substring(0, headersEnd).getBytes(StandardCharsets.ISO_8859_1),
                        StandardCharsets.UTF_8);
                String content = part.substring(headersEnd + 4);
                String name = param(headers, "name");
                String fileName = param(headers, "filename");
                String contentType = header(headers, "content-type");
                if (fileName != null) {
                    Multipart found = new Multipart(name, fileName, contentType,
                            content.getBytes(StandardCharsets.ISO_8859_1));
                    if ("file".equals(name)) {
                        return found;
                    }
                    if (fallback == null) {
                        fallback = found;
                    }
                }
            }
            at = next + 2;
        }
        if (fallback == null) {
            throw BizException.badParam("请上传文件");
        }
        return fallback;
    }

    private static String boundary(String contentType) {
        if (contentType == null || !contentType.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            return null;
        }
        for (String piece : contentType.split(";")) {
            String p = piece.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                String b = p.substring(9).trim();
                if (b.startsWith("\"") && b.endsWith("\"") && b.length() >= 2) {
                    b = b.substring(1, b.length() - 1);
                }
                return b.isEmpty() ? null : b;
            }
        }
        return null;
    }

    private static String header(String headers, String name) {
        for (String line : headers.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase(name)) {
                return line.substring(colon + 1).trim();
            }
        }
        return null;
    }

    /** A parameter of the Content-Disposition header, e.g. name or filename. */
    private static String param(String headers, String key) {
        String disposition = header(headers, "content-disposition");
        if (disposition == null) {
            return null;
        }
        for (String piece : disposition.split(";")) {
            String p = piece.trim();
            int eq = p.indexOf('=');
            if (eq > 0 && p.substring(0, eq).trim().equalsIgnoreCase(key)) {
                String v = p.substring(eq + 1).trim();
                if (v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2) {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        return null;
    }
}
