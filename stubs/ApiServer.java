// Stand-in for the app's API, which this project lacks: java stubs/ApiServer.java [support WhatsApp number]
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.*;
import java.util.regex.*;

public class ApiServer {
    public static void main(String[] args) throws Exception {
        String whatsapp = args.length > 0 ? args[0] : "919000000000";
        Map<String, Map<String, String>> users = new HashMap<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8080), 0);
        server.createContext("/", ex -> {
            Matcher part = Pattern.compile("name=\"(\\w+)\"(?s).*?\r\n\r\n(.*?)\r\n--").matcher(new String(ex.getRequestBody().readAllBytes(), "UTF-8"));
            Map<String, String> form = new HashMap<>();
            while (part.find()) {
                form.put(part.group(1), part.group(2));
            }
            Map<String, String> user = users.get(form.get("mobile"));
            String json = "{\"status\":false,\"msg\":\"Wrong mobile number or password\"}";
            if (ex.getRequestURI().getPath().equals("/signup")) {
                json = "{\"status\":false,\"msg\":\"Mobile number is already registered\"}";
                if (user == null) {
                    form.put("userId", String.valueOf(users.size() + 1));
                    users.put(form.get("mobile"), form);
                    json = reply(form, "Registered successfully", "otp", String.format("%04d", new Random().nextInt(10000)));
                }
            } else if (user != null && user.get("password").equals(form.get("password"))) {
                json = reply(user, "Logged in", "whatsappNumber", whatsapp);
            }
            byte[] out = json.getBytes("UTF-8");
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
    }

    static String reply(Map<String, String> user, String msg, String key, String value) {
        user.put(key, value);
        StringBuilder json = new StringBuilder("{\"status\":true,\"msg\":\"" + msg + "\",\"userId\":" + user.get("userId"));
        for (String name : new String[] {"name", "mobile", "email", "mpin", key}) {
            json.append(",\"" + name + "\":\"" + user.getOrDefault(name, "").replace("\\", "\\\\").replace("\"", "\\\"") + "\"");
        }
        return json.append("}").toString();
    }
}
