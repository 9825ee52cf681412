// Stand-in for the attendance web service: answers the app's 12 paths from data.properties and the check-ins posted to it.
package attendance;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import javax.imageio.ImageIO;

public class AttendanceServer {
    public static final String DATA = "stubs/server/attendance/data.properties";
    public final Properties data = new Properties();
    /** Stored check-ins: the posted fields plus userid, tgl (yyyy-MM-dd) and jam (HH:mm:ss). */
    public final List<Map<String, Object>> checkins = Collections.synchronizedList(new ArrayList<>());
    /** Pictures posted to /faceverification that decode. */
    public final List<BufferedImage> faces = Collections.synchronizedList(new ArrayList<>());
    /** Stored debug logs: the posted fields. */
    public final List<Map<String, Object>> debugLogs = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;

    public static void main(String[] args) throws IOException {
        AttendanceServer s = start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : DATA);
        System.out.println("Attendance server stand-in on http://127.0.0.1:" + s.port());
    }

    public static AttendanceServer start(int port) throws IOException {
        return start(port, DATA);
    }

    public static AttendanceServer start(int port, String dataFile) throws IOException {
        return new AttendanceServer(port, dataFile);
    }

    private AttendanceServer(int port, String dataFile) throws IOException {
        try (InputStreamReader in = new InputStreamReader(Files.newInputStream(Paths.get(dataFile)), StandardCharsets.UTF_8)) {
            data.load(in);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] request = ex.getRequestBody().readAllBytes();
        Map<String, Object> posted = request.length > 0 ? asMap(new Json(new String(request, StandardCharsets.UTF_8)).value()) : new LinkedHashMap<>();
        String session = session(ex);
        String userid = data.getProperty("session." + session);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("status", "1");
        if (path.equals("/debuglog"))
            debugLogs.add(posted);
        if (path.equals("/getversion")) {
            out.remove("status");
            out.put("version", Integer.parseInt(data.getProperty("version")));
            out.put("download", data.getProperty("download"));
        } else if (userid == null) {
            out.put("status", "0");
        } else if (path.equals("/updatedata")) {
            String[] u = data.getProperty("user." + userid).split(";");
            String[] area = data.getProperty("area." + u[4]).split(";");
            out.put("samplepic", u[7]);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("userid", userid);
            d.put("nip", u[0]);
            d.put("nama", u[1]);
            d.put("nick", u[2]);
            d.put("jabatan", u[3]);
            d.put("areaid", u[4]);
            d.put("areanama", area[0]);
            d.put("area_latt", Double.parseDouble(area[1]));
            d.put("area_lng", Double.parseDouble(area[2]));
            d.put("freetap", u[5]);
            d.put("radius", Integer.parseInt(area[3]));
            d.put("isadmin", u[6]);
            out.put("data", d);
            ex.getResponseHeaders().add("Set-Cookie", "hadirku_palu=" + session + "; Path=/");
        } else if (path.equals("/getarealist")) {
            List<Object> list = new ArrayList<>();
            for (String key : new java.util.TreeSet<>(data.stringPropertyNames())) {
                if (!key.startsWith("area."))
                    continue;
                String[] a = data.getProperty(key).split(";");
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("areaid", key.substring(5));
                m.put("nama", a[0]);
                m.put("latt", Double.parseDouble(a[1]));
                m.put("lng", Double.parseDouble(a[2]));
                m.put("radius", Integer.parseInt(a[3]));
                list.add(m);
            }
            out.put("data", list);
        } else if (path.equals("/getoperlist")) {
            out.put("data", List.of(data.getProperty("operators").split(",")));
        } else if (path.equals("/imgprofil")) {
            BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            Color c = Color.getHSBColor((userid.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
            for (int y = 0; y < 96; y++)
                for (int x = 0; x < 96; x++)
                    img.setRGB(x, y, c.getRGB());
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            ImageIO.write(img, "jpg", jpeg);
            send(ex, "image/jpeg", jpeg.toByteArray());
            return;
        } else if (path.equals("/faceverification")) {
            String img = String.valueOf(posted.get("img"));
            BufferedImage picture = null;
            try {
                picture = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(img.substring(img.indexOf(',') + 1))));
            } catch (IllegalArgumentException | IOException e) {
                // not a picture
            }
            if (picture != null)
                faces.add(picture);
            // What the face check finds in a picture (data "face"); one that doesn't decode shows nothing.
            String[] names = {"new_fr", "face_found", "liveness", "eyes_open", "smile", "verification"}, seen = data.getProperty("face").split(";");
            out.put("status", 1);
            for (int k = 0; k < names.length; k++) {
                int v = k == 0 || picture != null ? Integer.parseInt(seen[k]) : 0;
                out.put(names[k], k == 5 ? (Object) String.valueOf(v) : v);
            }
        } else if (path.equals("/absensi")) {
            Map<String, Object> c = new LinkedHashMap<>(posted);
            LocalDateTime now = LocalDateTime.now();
            c.put("userid", userid);
            c.put("tgl", now.toLocalDate().toString());
            c.put("jam", now.toLocalTime().withNano(0).toString());
            checkins.add(c);
        } else if (path.equals("/simpleresume")) {
            String[] day = schedule(LocalDate.now());
            LocalTime in = first(userid, LocalDate.now(), false), outTime = first(userid, LocalDate.now(), true);
            out.put("jadwal", Map.of("pagi", day[0], "sore", day[1]));
            out.put("absen", Map.of("pagi", in == null ? "-" : hhmm(in), "sore", outTime == null ? "-" : hhmm(outTime)));
        } else if (path.equals("/summarytoday")) {
            out.put("summarytoday", summary(userid, LocalDate.now(), LocalDate.now()));
        } else if (path.equals("/summarymonth")) {
            out.put("total", summary(userid, LocalDate.now().withDayOfMonth(1), LocalDate.now()));
        } else if (path.equals("/jadwalkerja")) {
            int days = Integer.parseInt(data.getProperty("jml_hari"));
            Map<String, Object> list = new LinkedHashMap<>();
            for (int i = 1; i <= days; i++) {
                LocalDate date = LocalDate.now().plusDays(i - 1);
                String[] day = schedule(date);
                list.put(String.valueOf(i), Map.of("tgl", date.toString(), "pagi", day[0], "sore", day[1], "day", date.getDayOfWeek().getValue() % 7));
            }
            out.put("jml_hari", days);
            out.put("jadwal", list);
        } else if (!path.equals("/debuglog")) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, "application/json", toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    private static String session(HttpExchange ex) {
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", List.of()))
            for (String part : header.split(";"))
                if (part.trim().startsWith("hadirku_palu="))
                    return part.trim().substring("hadirku_palu=".length());
        return "";
    }

    /** pagi and sore of the weekly schedule for that date. */
    private String[] schedule(LocalDate date) {
        return data.getProperty("day." + date.getDayOfWeek().getValue() % 7).split(";");
    }

    /** The earliest stored check-in (or check-out, checkintype 2) of the user on that date. */
    private LocalTime first(String userid, LocalDate date, boolean checkout) {
        LocalTime first = null;
        synchronized (checkins) {
            for (Map<String, Object> c : checkins) {
                boolean isOut = "2".equals(String.valueOf(c.get("checkintype")));
                if (userid.equals(c.get("userid")) && date.toString().equals(c.get("tgl")) && isOut == checkout) {
                    LocalTime t = LocalTime.parse(String.valueOf(c.get("jam")));
                    if (first == null || t.isBefore(first))
                        first = t;
                }
            }
        }
        return first;
    }

    /** Hours worked within the schedule and hours late, summed over the days from..to. */
    private Map<String, Object> summary(String userid, LocalDate from, LocalDate to) {
        double work = 0, late = 0;
        for (LocalDate date = from; !date.isAfter(to); date = date.plusDays(1)) {
            LocalTime start, end, in = first(userid, date, false), out = first(userid, date, true);
            try {
                start = LocalTime.parse(schedule(date)[0]);
                end = LocalTime.parse(schedule(date)[1]);
            } catch (DateTimeParseException e) {
                continue; // Libur
            }
            if (in == null)
                continue;
            LocalTime stop = out != null ? out : date.equals(LocalDate.now()) ? LocalTime.now() : end;
            if (stop.isAfter(end))
                stop = end;
            LocalTime begin = in.isAfter(start) ? in : start;
            work += Math.max(0, stop.toSecondOfDay() - begin.toSecondOfDay()) / 3600.0;
            late += Math.max(0, in.toSecondOfDay() - start.toSecondOfDay()) / 3600.0;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("jam_kerja", Math.round(work * 100) / 100.0);
        m.put("telat", Math.round(late * 100) / 100.0);
        return m;
    }

    private static String hhmm(LocalTime t) {
        return String.format("%02d:%02d", t.getHour(), t.getMinute());
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        send(ex, 200, type, body);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

    static String toJson(Object o) {
        StringBuilder sb = new StringBuilder();
        if (o instanceof Map) {
            sb.append('{');
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet())
                sb.append(sb.length() > 1 ? "," : "").append(toJson(String.valueOf(e.getKey()))).append(':').append(toJson(e.getValue()));
            return sb.append('}').toString();
        }
        if (o instanceof List) {
            sb.append('[');
            for (Object v : (List<?>) o)
                sb.append(sb.length() > 1 ? "," : "").append(toJson(v));
            return sb.append(']').toString();
        }
        if (o == null || o instanceof Number || o instanceof Boolean)
            return String.valueOf(o);
        sb.append('"');
        for (char ch : o.toString().toCharArray()) {
            if (ch == '"' || ch == '\\')
                sb.append('\\').append(ch);
            else if (ch < 0x20)
                sb.append(String.format("\\u%04x", (int) ch));
            else
                sb.append(ch);
        }
        return sb.append('"').toString();
    }

    /** Reads the JSON that the app posts: objects, arrays, strings, numbers, true, false, null. */
    static class Json {
        private final String s;
        private int i;

        Json(String s) {
            this.s = s;
        }

        Object value() {
            skip();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                while (skip() != '}') {
                    String key = (String) value();
                    skip();
                    i++; // ':'
                    m.put(key, value());
                    if (skip() == ',')
                        i++;
                }
                i++;
                return m;
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                while (skip() != ']') {
                    l.add(value());
                    if (skip() == ',')
                        i++;
                }
                i++;
                return l;
            }
            if (c == '"') {
                StringBuilder sb = new StringBuilder();
                for (i++; s.charAt(i) != '"'; i++) {
                    char ch = s.charAt(i);
                    if (ch == '\\') {
                        ch = s.charAt(++i);
                        if (ch == 'u') {
                            ch = (char) Integer.parseInt(s.substring(i + 1, i + 5), 16);
                            i += 4;
                        } else if (ch == 'n')
                            ch = '\n';
                        else if (ch == 'r')
                            ch = '\r';
                        else if (ch == 't')
                            ch = '\t';
                        else if (ch == 'b')
                            ch = '\b';
                        else if (ch == 'f')
                            ch = '\f';
                    }
                    sb.append(ch);
                }
                i++;
                return sb.toString();
            }
            int start = i;
            while (i < s.length() && ",}] \t\r\n".indexOf(s.charAt(i)) < 0)
                i++;
            String word = s.substring(start, i);
            return word.equals("true") ? Boolean.TRUE : word.equals("false") ? Boolean.FALSE : word.equals("null") ? null
                    : word.matches("-?\\d+") ? (Object) Long.parseLong(word) : (Object) Double.parseDouble(word);
        }

        private char skip() {
            while (Character.isWhitespace(s.charAt(i)))
                i++;
            return s.charAt(i);
        }
    }
}
