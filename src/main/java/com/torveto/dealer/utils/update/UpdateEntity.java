/*
 * Maps the update-check reply to a list of entries. Each entry carries one piece_value string,
 * which is itself JSON text and needs a second parse.
 */
package com.torveto.dealer.utils.update;

import java.util.List;

/**
 * 更新检查接口（piece_content_app，names=huishangji_app_update）的原始返回：
 * {"code":0,"msg":"","data":[{"piece_value":"<更新信息的 JSON 字符串>"}]}。
 * piece_value 里是 url、versionCode、versionName、updateContent、isForce、isIgnorable、md5，由 UpdateUtils 解析。
 */
public class UpdateEntity {

    /**
     * Null when the reply has no data field. The list can also be empty.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String piece_value;

        public String getPiece_value() {
            return piece_value;
        }

        public void setPiece_value(String piece_value) {
            this.piece_value = piece_value;
        }
    }
}
