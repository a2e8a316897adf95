/*
 * Displays one pose from the extras its launcher puts in: "name" in the toolbar, "how_to_perform"
 * as text and "banner_image" as the image.
 */
package my.dordario.yogaworkout.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.google.firebase.storage.FirebaseStorage;

import java.util.Objects;

import my.dordario.yogaworkout.R;

/**
 * Shows one pose: its name, its banner image and how to perform it.
 */
public class ExcersiseActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private TextView toolbar_title;
    private ImageView iv_banner_image;
    private TextView tv_how_to_perform;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_excersise);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(getIntent().getStringExtra("name"));
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        iv_banner_image = findViewById(R.id.iv_banner_image);
        // The banner extra is a Firebase Storage URL; it becomes a StorageReference, which Glide
        // loads through the loader that MyAppGlideModule registers.
        Glide.with(this).load(FirebaseStorage.getInstance()
                        .getReferenceFromUrl(getIntent().getStringExtra("banner_image")))
                .into(iv_banner_image);

        tv_how_to_perform = findViewById(R.id.tv_how_to_perform);
        tv_how_to_perform.setText(getIntent().getStringExtra("how_to_perform"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow just finishes, returning to the screen that opened this one.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
