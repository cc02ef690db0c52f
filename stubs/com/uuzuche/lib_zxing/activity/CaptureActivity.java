// Stand-in for the zxing scanner screen of lib_zxing (not served; a camera): the user types the
// code that the camera would read. It answers as the scanner does: extras result_type
// (1 parsed, 2 failed) and result_string.
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureActivity extends Activity {
    public static final String RESULT_TYPE = "result_type";
    public static final String RESULT_STRING = "result_string";
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAILED = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText code = new EditText(this);
        code.setHint("扫描内容");
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(v -> finishWith(code.getText().toString().trim()));
        layout.addView(code);
        layout.addView(done);
        setContentView(layout);
    }

    /** An empty reading is a failed scan. */
    void finishWith(String text) {
        Intent data = new Intent();
        if (text.isEmpty()) {
            data.putExtra(RESULT_TYPE, RESULT_FAILED);
            data.putExtra(RESULT_STRING, "");
        } else {
            data.putExtra(RESULT_TYPE, RESULT_SUCCESS);
            data.putExtra(RESULT_STRING, text);
        }
        setResult(RESULT_OK, data);
        finish();
    }
}
