/*
 * Shows a single image, loaded by Glide from the "urls" intent extra, and closes with the exit
 * transition when that image is tapped. onCreate must call setContentView before ButterKnife.bind,
 * because binding looks up imageView2 in the inflated layout.
 */
package com.synorio.shops.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.synorio.shops.R;
import com.synorio.shops.utils.StatusBar;

/*会话*/
public class ConversationActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.imageView2)
    ImageView imageView2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBar statusBar = new StatusBar(ConversationActivity.this);
        statusBar.setColor(R.color.transparent);
        statusBar.setTextColor(false);
        setContentView(R.layout.activity_conversation);
        ButterKnife.bind(this);

        final String urls = getIntent().getStringExtra("urls");
        // Glide ties this load to the activity's lifecycle, so the request is dropped when the
        // activity is destroyed.
        Glide.with(ConversationActivity.this).load(urls).into(imageView2);

    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.imageView2:
                // finishAfterTransition plays the reverse shared-element transition where the
                // platform supports it, otherwise it simply finishes the activity.
                ActivityCompat.finishAfterTransition(this);
                break;
        }

    }
}
