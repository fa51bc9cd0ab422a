/*
 * Shows one ZwWebFragment full screen and loads the URL passed in the "data" extra. When that
 * extra is missing, it falls back to a fixed development URL. Back presses go to the fragment
 * first, and a test button starts the configured scan action.
 */
package com.caltavan.component.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.caltavan.component.web.databinding.ZwWebActivityFullscreenBinding;
import com.caltavan.component.web.model.WebParam;

public class ZwWebActivity extends AppCompatActivity {
    public ZwWebActivityFullscreenBinding binding;
    public ICanBackPress backPressHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ZwWebActivityFullscreenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Lets the layout draw under a translucent status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        String url = getIntent().getStringExtra("data");
        if(TextUtils.isEmpty(url)){
            url = "http://192.168.1.31:3010/";
        }
        WebParam param = WebParam.Builder.newIns(url)
                                         .create();
        ZwWebFragment webFragment = ZwWebFragment.newInstance(param);
        // The fragment is also the back handler, so onBackPressed relies on onCreate having run
        // first.
        backPressHandler = webFragment;
        getSupportFragmentManager().beginTransaction()
                                   .replace(binding.webContainer.getId(), webFragment)
                                   .commitAllowingStateLoss();
        binding.testButton.setOnClickListener(this::onScanClick);
    }

    private void onScanClick(View view) {
        // The intent action comes from WebConfig, and the result arrives under request code 110.
        startActivityForResult(new Intent(WebConfig.getInstance().getOpenScanAction()),
                110);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onBackPressed() {
        // When the fragment consumes the press, for example by going back in its page history, the
        // activity stays open.
        if (backPressHandler.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    public static void start(Context context, String data) {
        Intent intent = new Intent(context, ZwWebActivity.class);
        // NEW_TASK lets start be called with a non-Activity context such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

}
