/*
 * Plain activity that inflates the safety-info detail layout and copies the id and type name from
 * the launch intent into its fields. Most lifecycle callbacks only log a message, then delegate to
 * the default behaviour.
 */
package com.synolor.zhidianbao.view;

import android.content.Context;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.utils.Logs;

import icepick.State;

public class SafeInfo_PushDetailActivity extends AppCompatActivity {

    /**
     * The key strings match those of SafeInfoDetailActivity, so an intent built for one carries
     * the same extras for the other.
     */
    public static final String EXTRA_MSG_ID = "EXTRA_MSG_ID";
    public static final String EXTRA_TYPE_NAME = "EXTRA_TYPE_NAME";

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;

    @State
    String mMsgId;
    @State
    String mTypeName;

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);


        Logs.d("GetuiSdkDemo", "onPostCreate   SafeInfoDetailActivity");
    }

    @Override
    protected void onDestroy() {

        Logs.d("GetuiSdkDemo", "onDestroy   SafeInfoDetailActivity");

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        Logs.d("GetuiSdkDemo", "onResume   SafeInfoDetailActivity");

        super.onResume();
    }

    /**
     * Called for each view the layout inflater creates, so this logs once per inflated view.
     */
    @android.support.annotation.Nullable
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {

        Logs.d("GetuiSdkDemo", "onCreateView333   SafeInfoDetailActivity");
        return super.onCreateView(parent, name, context, attrs);
    }

    @android.support.annotation.Nullable
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        Logs.d("GetuiSdkDemo", "onCreateView222   SafeInfoDetailActivity");
        return super.onCreateView(name, context, attrs);
    }

    /**
     * Android calls this overload only for activities declared with a persistable mode. The usual
     * launch goes through the one-argument onCreate below.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @android.support.annotation.Nullable PersistableBundle persistentState) {

        Logs.d("GetuiSdkDemo", "onCreate11   SafeInfoDetailActivity");
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_safe_info_detail);

        // The extras are read on every creation, including a recreation, so they replace any
        // earlier value.
        mMsgId = getIntent().getStringExtra(EXTRA_MSG_ID);
        mTypeName = getIntent().getStringExtra(EXTRA_TYPE_NAME);

        Logs.d("GetuiSdkDemo", "启动页面SafeInfoDetailActivity");
    }
}
