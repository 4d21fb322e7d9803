/*
 * Pairs one Video with a list of VideoSerial items under the serial field. Both start null and are
 * stored and returned as given, without copying.
 */
package com.torveto.dealer.bean.live;

import com.torveto.dealer.bean.BaseEntity;
import java.util.List;

public class VideoDetailEntity extends BaseEntity {

    private Video video;
    private List<VideoSerial> serial;

    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    public List<VideoSerial> getSerial() {
        return serial;
    }

    public void setSerial(List<VideoSerial> serial) {
        this.serial = serial;
    }
}
