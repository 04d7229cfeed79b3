package app.wx;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * A request to WeChat to open a mini program: its user name and the page path inside it.
 */
public class WxMiniProgramRequest {
    public String userName;
    public String path;

    // Without a mini program user name there is nothing to open.
    public boolean checkArgs() {
        return !TextUtils.isEmpty(userName);
    }

    public void toBundle(Bundle bundle) {
        bundle.putString("userName", userName);
        bundle.putString("path", path);
    }
}
