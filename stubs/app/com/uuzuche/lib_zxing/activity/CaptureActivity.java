// Stand-in for the ZXingLibrary's (com.uuzuche.lib_zxing) CaptureActivity, which no registry
// serves: instead of the camera, the code's text is typed into a field; the confirm button
// returns RESULT_OK with the extras the callers read, "result_type" = 1 and "result_string" =
// the text.
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureActivity extends Activity {

    private EditText mEdtCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        mEdtCode = new EditText(this);
        mEdtCode.setHint("请输入二维码内容");
        layout.addView(mEdtCode);
        Button btnConfirm = new Button(this);
        btnConfirm.setText("确定");
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("result_type", 1);
                bundle.putString("result_string", mEdtCode.getText().toString());
                Intent data = new Intent();
                data.putExtras(bundle);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        layout.addView(btnConfirm);
        setContentView(layout);
    }
}
