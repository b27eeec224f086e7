/*
 * Stand-in for the image and APK files the answers name: any .png/.jpg/.jpeg/.gif path under
 * the image prefixes is an image drawn for that path (size from a "WxH" path segment, else 200x200; a
 * solid colour from the path's hash with a lighter centre block), written with javax.imageio; any .apk path
 * under the APK prefix is a small zip naming the file.
 */
package standin;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

final class MediaService {
    private static final Pattern SIZE = Pattern.compile("/(\\d{1,4})x(\\d{1,4})/");

    private MediaService() {
    }

    static StandIn.Response image(StandIn.Request r) throws Exception {
        String file = r.file().toLowerCase(Locale.ROOT), ext = file.substring(file.lastIndexOf('.') + 1);
        String format = ext.equals("jpg") || ext.equals("jpeg") ? "jpeg" : ext;
        if (!(format.equals("jpeg") || format.equals("png") || format.equals("gif"))) {
            return StandIn.Response.error(404, "no image at " + r.path);
        }
        Matcher m = SIZE.matcher(r.path);
        boolean sized = m.find();
        int w = sized ? Integer.parseInt(m.group(1)) : 200, h = sized ? Integer.parseInt(m.group(2)) : 200;
        if (w < 1 || h < 1 || w > 2000 || h > 2000) {
            return StandIn.Response.error(404, "no image of that size: " + r.path);
        }
        Random rnd = StandIn.seeded(r.host, r.path);
        Color c = Color.getHSBColor(rnd.nextFloat(), 0.55f, 0.8f);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                boolean centre = x > w / 4 && x < w * 3 / 4 && y > h / 4 && y < h * 3 / 4;
                img.setRGB(x, y, centre ? c.brighter().getRGB() : c.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, format, out);
        return new StandIn.Response(200, "image/" + format, out.toByteArray());
    }

    static StandIn.Response apk(StandIn.Request r) throws Exception {
        if (!r.file().endsWith(".apk")) {
            return StandIn.Response.error(404, "no package at " + r.path);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            zip.write(("Manifest-Version: 1.0\nCreated-By: standin\nName: " + r.file() + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return new StandIn.Response(200, "application/vnd.android.package-archive", out.toByteArray());
    }
}
