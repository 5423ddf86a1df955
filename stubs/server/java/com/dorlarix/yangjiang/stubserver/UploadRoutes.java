// Stand-in of the app's backend (the real server can't be had): the cloud upload host (Qiniu-style form
// and block uploads) and the file host that serves the uploaded bytes back.
package com.dorlarix.yangjiang.stubserver;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

/**
 * The upload host, as the Qiniu SDK (served as it is) talks to it:
 * <ul>
 * <li>POST / or /upload, multipart fields token, key, file (and optional crc32) → {"key", "hash"};</li>
 * <li>for large files, POST /mkblk/{size} and /bput/{ctx}/{offset} (block bytes, header
 * "Authorization: UpToken &lt;token&gt;") → {ctx, checksum, crc32, offset}, then
 * POST /mkfile/{size}/key/{base64}/... with the contexts → {"key", "hash"}.</li>
 * </ul>
 * The token must be one that GET qiniu/token issued. Each upload keeps its bytes under its key
 * (GET /files/&lt;key&gt; serves them) and a record {key, hash, fsize, mimeType, fname, user_id, time}
 * in the "uploads" collection; a "Range: bytes=from-[to]" request gets that part (206). Answers carry an X-Reqid header, as the SDK expects of the host.
 */
final class UploadRoutes {

    private static final String BLOCKS = ".blocks/";
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

    private UploadRoutes() {
    }

    static void register(Router router) {
        router.addPublic("POST", "/", UploadRoutes::formUpload);
        router.addPublic("POST", "/upload", UploadRoutes::formUpload);
        router.addPublic("POST", "/mkblk/{size}", UploadRoutes::makeBlock);
        router.addPublic("POST", "/bput/{ctx}/{offset}", UploadRoutes::putChunk);
        router.addPublic("POST", "/mkfile/{size}/**", UploadRoutes::makeFile);
        router.addPublic("GET", "/files/**", UploadRoutes::file);
    }

    static StubReply formUpload(StubCall call) {
        Map<String, Part> parts = multipart(call.body(), call.header("content-type"));
        Part file = parts.get("file");
        Part token = parts.get("token");
        JsonObject owner = token == null ? null : tokenOwner(call, token.text());
        if (owner == null) {
            return qiniu(401, Json.object("error", "bad token"));
        }
        if (file == null) {
            return qiniu(400, Json.object("error", "file is empty"));
        }
        Part crc = parts.get("crc32");
        if (crc != null && !crc.text().isEmpty() && !crc.text().equals(String.valueOf(crc32(file.data)))) {
            return qiniu(406, Json.object("error", "crc32 not match"));
        }
        Part key = parts.get("key");
        return store(call, owner, key == null ? null : key.text(), file.data, file.contentType, file.fileName);
    }

    static StubReply makeBlock(StubCall call) {
        if (tokenOwner(call, upToken(call)) == null) {
            return qiniu(401, Json.object("error", "bad token"));
        }
        // The {size} path value is ignored here: the block is never checked against the size it
        // announced, nor against Qiniu's 4 MB block limit.
        String block = "b" + UUID.randomUUID().toString().replace("-", "");
        return chunk(call, block, new byte[0], call.body());
    }

    static StubReply putChunk(StubCall call) {
        if (tokenOwner(call, upToken(call)) == null) {
            return qiniu(401, Json.object("error", "bad token"));
        }
        String block = call.param("ctx").split("o")[0];
        byte[] before = call.store().file(BLOCKS + block);
        if (before == null || !String.valueOf(before.length).equals(call.param("offset"))) {
            return qiniu(701, Json.object("error", "invalid context or offset"));
        }
        return chunk(call, block, before, call.body());
    }

    static StubReply makeFile(StubCall call) {
        JsonObject owner = tokenOwner(call, upToken(call));
        if (owner == null) {
            return qiniu(401, Json.object("error", "bad token"));
        }
        String[] rest = call.param("**").split("/");
        Map<String, String> options = new LinkedHashMap<>();
        for (int i = 0; i + 1 < rest.length; i += 2) {
            options.put(rest[i], new String(Base64.getUrlDecoder().decode(rest[i + 1]), StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        for (String ctx : call.bodyText().split(",")) {
            String block = ctx.trim().split("o")[0];
            byte[] bytes = call.store().file(BLOCKS + block);
            if (bytes == null) {
                return qiniu(701, Json.object("error", "invalid context"));
            }
            data.write(bytes, 0, bytes.length);
            call.store().removeFile(BLOCKS + block);
        }
        if (!String.valueOf(data.size()).equals(call.param("size"))) {
            return qiniu(400, Json.object("error", "size does not match"));
        }
        return store(call, owner, options.get("key"), data.toByteArray(), options.get("mimeType"), options.get("fname"));
    }

    static StubReply file(StubCall call) {
        String key = call.param("**");
        byte[] data = call.store().file(key);
        if (data == null || key.startsWith(BLOCKS)) {
            return StubReply.error(404, "404", "文件不存在: " + key);
        }
        String range = call.header("range");
        Matcher bytes = range == null ? null : RANGE.matcher(range);
        if (bytes == null || !bytes.matches() || data.length == 0) {
            return StubReply.bytes(data, call.store().fileType(key));
        }
        // "bytes=from-[to]": that part, as a file host answers a resumable download
        int from = Math.min(Integer.parseInt(bytes.group(1)), data.length - 1);
        int to = bytes.group(2).isEmpty() ? data.length - 1 : Math.max(from, Math.min(Integer.parseInt(bytes.group(2)), data.length - 1));
        return new StubReply(206, call.store().fileType(key), Arrays.copyOfRange(data, from, to + 1))
                .header("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
    }

    private static StubReply chunk(StubCall call, String block, byte[] before, byte[] chunk) {
        byte[] all = Arrays.copyOf(before, before.length + chunk.length);
        System.arraycopy(chunk, 0, all, before.length, chunk.length);
        call.store().putFile(BLOCKS + block, all, "application/octet-stream");
        // The context is only the block id and its length, which putChunk and makeFile split back
        // apart on "o". The expired_at it reports is never enforced, so a context here stays
        // usable until makeFile consumes it, unlike Qiniu's contexts, which expire.
        String ctx = block + "o" + all.length;
        return qiniu(200, Json.object("ctx", ctx, "checksum", etag(chunk), "crc32", crc32(chunk),
                "offset", all.length, "host", call.server().baseUrl(),
                "expired_at", System.currentTimeMillis() / 1000 + 86400));
    }

    private static StubReply store(StubCall call, JsonObject owner, String key, byte[] data, String type, String name) {
        String hash = etag(data);
        String finalKey = key == null || key.isEmpty() ? hash : key;
        String mimeType = type == null || type.isEmpty() || "application/octet-stream".equals(type) ? guessType(finalKey) : type;
        call.store().putFile(finalKey, data, mimeType);
        // An upload to a key that already exists always replaces the file and its record here;
        // Qiniu's host refuses such an upload with "file exists" unless the token's scope names
        // that key.
        call.store().remove("uploads", Store.where("key", finalKey));
        call.store().add("uploads", Json.object("key", finalKey, "hash", hash, "fsize", data.length,
                "mimeType", mimeType, "fname", name == null ? "" : name,
                "user_id", Json.str(owner, "user_id"), "time", Json.now()));
        return qiniu(200, Json.object("key", finalKey, "hash", hash));
    }

    private static StubReply qiniu(int status, JsonObject body) {
        return StubReply.json(status, body).header("X-Reqid", "stub" + UUID.randomUUID().toString().replace("-", ""));
    }

    private static String upToken(StubCall call) {
        String authorization = call.header("authorization");
        return authorization != null && authorization.startsWith("UpToken ") ? authorization.substring(8).trim() : "";
    }

    private static JsonObject tokenOwner(StubCall call, String token) {
        // A token is accepted only if it is stored in uploadTokens; its signature and upload
        // policy (scope, deadline) are never checked, whereas Qiniu's host rejects a token whose
        // signature fails or whose deadline has passed.
        return token == null || token.isEmpty() ? null : call.store().first("uploadTokens", "token", token);
    }

    private static long crc32(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data, 0, data.length);
        return crc.getValue();
    }

    /** Qiniu's etag: url-safe base64 of 0x16 + SHA-1 (up to 4 MB), or of 0x96 + SHA-1 of the blocks' SHA-1s. */
    static String etag(byte[] data) {
        try {
            int block = 4 * 1024 * 1024;
            byte[] out;
            if (data.length <= block) {
                byte[] sha = MessageDigest.getInstance("SHA-1").digest(data);
                out = new byte[sha.length + 1];
                out[0] = 0x16;
                System.arraycopy(sha, 0, out, 1, sha.length);
            } else {
                MessageDigest all = MessageDigest.getInstance("SHA-1");
                for (int from = 0; from < data.length; from += block) {
                    all.update(MessageDigest.getInstance("SHA-1").digest(
                            Arrays.copyOfRange(data, from, Math.min(data.length, from + block))));
                }
                byte[] sha = all.digest();
                out = new byte[sha.length + 1];
                out[0] = (byte) 0x96;
                System.arraycopy(sha, 0, out, 1, sha.length);
            }
            return Base64.getUrlEncoder().encodeToString(out);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String guessType(String key) {
        String lower = key.toLowerCase();
        if (lower.endsWith(".png")) {
            return "image/png";
        } else if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (lower.endsWith(".gif")) {
            return "image/gif";
        } else if (lower.endsWith(".pdf")) {
            return "application/pdf";
        } else if (lower.endsWith(".mp4")) {
            return "video/mp4";
        }
        return "application/octet-stream";
    }

    /** One part of a multipart/form-data body. */
    static final class Part {
        final String name;
        final String fileName;
        final String contentType;
        final byte[] data;

        Part(String name, String fileName, String contentType, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    /** The parts of a multipart/form-data body by field name. */
    static Map<String, Part> multipart(byte[] body, String contentType) {
        Map<String, Part> parts = new LinkedHashMap<>();
        String boundary = headerParam(contentType, "boundary");
        if (boundary == null) {
            return parts;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int position = indexOf(body, delimiter, 0);
        while (position >= 0) {
            int start = position + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') {
                start += 2;
            }
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int end = next >= 2 && body[next - 2] == '\r' && body[next - 1] == '\n' ? next - 2 : next;
            int headersEnd = indexOf(body, headerEnd, start);
            if (headersEnd >= 0 && headersEnd <= end) {
                String name = null;
                String fileName = null;
                String type = null;
                String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
                for (String line : headers.split("\r\n")) {
                    String lower = line.toLowerCase();
                    if (lower.startsWith("content-disposition:")) {
                        name = headerParam(line, "name");
                        fileName = headerParam(line, "filename");
                    } else if (lower.startsWith("content-type:")) {
                        type = line.substring(line.indexOf(':') + 1).trim();
                    }
                }
                if (name != null) {
                    parts.put(name, new Part(name, fileName, type, Arrays.copyOfRange(body, headersEnd + 4, end)));
                }
            }
            position = next;
        }
        return parts;
    }

    private static String headerParam(String header, String param) {
        if (header == null) {
            return null;
        }
        for (String piece : header.split(";")) {
            String trimmed = piece.trim();
            int equals = trimmed.indexOf('=');
            if (equals > 0 && trimmed.substring(0, equals).trim().equalsIgnoreCase(param)) {
                String value = trimmed.substring(equals + 1).trim();
                if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                return value;
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
