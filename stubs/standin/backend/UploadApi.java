// Part of the stand-in backend: upload/* (files kept in memory) and GET files/... (uploads, and generated PNG pictures).
package standin.backend;


import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class UploadApi extends Area {
    UploadApi(State st) {
        super(st);
        on("upload/multiple", q -> ok("上传成功", o("datastr", String.join(",", store(q)))));
    }

    /** Stores every file part (none is fine) and gives their addresses in upload order. */
    private List<String> store(Req q) {
        List<String> urls = new ArrayList<>();
        for (Map.Entry<String, byte[]> f : q.files) {
            String name = f.getKey(), ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg";
            String key = "up" + st.id() + ext.replaceAll("[^.A-Za-z0-9]", "");
            st.files.put(key, f.getValue());
            urls.add(st.base + "files/" + key);
        }
        return urls;
    }

    /** GET files/NAME: an upload, the app package tcmj-VERSION.apk, else for NAME.png a small solid picture whose colour comes from the name. */
    byte[] file(String name) {
        if (st.files.containsKey(name)) return st.files.get(name);
        if (name.matches("tcmj-\\d+\\.apk")) return pkg(name.replaceAll("\\D", ""));
        return name.endsWith(".png") ? png(name.hashCode() | 0x404040) : null;
    }

    /** The app package of a version (user/version's installationPackage): a zip naming that version. */
    private static byte[] pkg(String version) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(version.getBytes(StandardCharsets.UTF_8));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static byte[] png(int rgb) {
        int w = 64, row = 1 + w * 3;
        byte[] raw = new byte[w * row];
        for (int i = 0; i < raw.length; i++) {
            int x = i % row;
            raw[i] = x == 0 ? 0 : (byte) (rgb >> (16 - 8 * ((x - 1) % 3)));
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        byte[] buf = new byte[raw.length + 64];
        byte[] idat = java.util.Arrays.copyOf(buf, d.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(w).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
