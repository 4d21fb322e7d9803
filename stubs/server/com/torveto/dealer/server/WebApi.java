package com.torveto.dealer.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;

/**
 * Web pages, update check and statistics: the content pieces (API.UPDATE_APP, read raw by
 * UpdateUtils' parser: data[0].piece_value is the update info as a JSON string), the app files
 * they point to (downloaded raw by OkhttpDownloadWorker), and the statistics log
 * (EventReq: POST cmd + data, success = the body contains "1").
 */
public final class WebApi {

    static final String NEWS = "app.carportal.example/news/";
    /** API.UPDATE_APP; names = the piece(s) wanted, comma separated. */
    static final String PIECE_CONTENT_APP = NEWS + "piece_content_app";
    /** + file name: an app file (the piece's url). */
    static final String DOWNLOAD = NEWS + "download/";
    /** EventReq's log server. */
    static final String STATISTICS = "log.statistics.example/index.php";

    static final List<String> COMMANDS = Arrays.asList("start", "ad", "pv", "event", "click");

    private WebApi() {
    }

    static void register() {
        BackendServer.route(PIECE_CONTENT_APP, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                String names = r.param("names").trim();
                if (names.isEmpty()) {
                    throw new Fail("缺少参数names");
                }
                JSONArray data = new JSONArray();
                for (String name : names.split(",")) {
                    JSONObject piece = store().find("app_pieces", "names", name.trim());
                    if (piece != null) {
                        data.add(pieceJson(piece));
                    } else if (ClueApi.configPiece(name.trim()) != null) {
                        // the clue source config (xyh_clue_source_config) is kept with the clues
                        data.add(ClueApi.configPiece(name.trim()));
                    }
                }
                return data;
            }
        });
        BackendServer.routePrefix(DOWNLOAD, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                JSONObject file = store().find("app_files", "name", r.getTail());
                if (file == null) {
                    throw new Fail("文件不存在");
                }
                return bytes(file);
            }
        });
        BackendServer.route(STATISTICS, new Handler() {
            @Override
            public Object handle(Request r) throws Fail {
                String cmd = r.param("cmd");
                if (!COMMANDS.contains(cmd)) {
                    throw new Fail(2, "未知的统计类型");
                }
                JSONObject data;
                try {
                    data = JSON.parseObject(r.param("data"));
                } catch (JSONException e) {
                    data = null;
                }
                if (data == null || !(data.get("uniq") instanceof JSONArray)) {
                    throw new Fail(2, "统计数据格式错误");
                }
                JSONArray records = data.getJSONArray("uniq");
                JSONArray table = store().table("statistics");
                for (Object item : records) {
                    JSONObject row = new JSONObject(true);
                    row.put("cmd", cmd);
                    row.put("ak", data.getString("ak"));
                    row.put("av", data.getString("av"));
                    row.put("dvid", data.getString("dvid"));
                    row.put("sid", data.getString("sid"));
                    row.put("record", item);
                    table.add(row);
                }
                // the log server's "accepted" answer
                return 1;
            }
        });
    }

    /**
     * The statistics records kept so far, oldest first: {cmd, ak, av, dvid, sid, record} with
     * record = one element of the request's "uniq" array.
     */
    public static JSONArray statistics() {
        Store store = store();
        return store == null ? new JSONArray() : Store.copy(store.table("statistics"));
    }

    private static Store store() {
        return BackendServer.store();
    }

    /** The piece with piece_value as JSON text; an update's md5 is that of the file it names. */
    private static JSONObject pieceJson(JSONObject piece) {
        JSONObject json = new JSONObject(true);
        json.put("names", piece.getString("names"));
        Object value = piece.get("piece_value");
        if (value instanceof JSONObject) {
            JSONObject info = Store.copy((JSONObject) value);
            String url = info.getString("url");
            if (url != null && url.contains(DOWNLOAD)) {
                JSONObject file = store().find("app_files", "name",
                        url.substring(url.indexOf(DOWNLOAD) + DOWNLOAD.length()));
                if (file != null) {
                    info.put("md5", md5(bytes(file)));
                }
            }
            json.put("piece_value", info.toJSONString());
        } else {
            json.put("piece_value", value == null ? "" : String.valueOf(value));
        }
        return json;
    }

    private static byte[] bytes(JSONObject file) {
        String text = file.getString("text");
        return (text == null ? "" : text).getBytes(StandardCharsets.UTF_8);
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
