/*
 * Reads a JSON array from an asset into DataBean objects, one per element, in file order. The
 * whole file is buffered in memory and decoded as UTF-8 before parsing, so the result does not
 * depend on the platform's default charset.
 */
package app.common.base.util;

import android.content.Context;

import com.lanlevio.agp.bean.DataBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 读取 assets 中的 JSON 数据
 */
public final class JsonAssetLoader {
    private JsonAssetLoader() {
    }

    /**
     * The file is a JSON array of objects with subject, correctStr and tips. A file that cannot
     * be read or parsed gives the questions read before the failure.
     */
    public static List<DataBean> loadQuestions(Context context, String fileName) {
        List<DataBean> questions = new ArrayList<>();
        try (InputStream in = context.getAssets().open(fileName)) {
            // Copies the file in 4096-byte chunks until read returns -1, so the asset's size is
            // never needed.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            JSONArray array = new JSONArray(new String(out.toByteArray(), StandardCharsets.UTF_8));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // getString throws JSONException when a key is missing, which ends the loop; the
                // items added before that stay in the list.
                questions.add(new DataBean(item.getString("subject"), item.getString("correctStr"),
                        item.getString("tips")));
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        return questions;
    }
}
