/*
 * Shows a just-registered profile's name, Registration No and Password from the launching intent,
 * then lets the member pick a photo and upload it. The choose button opens the system content
 * picker with PICK_PHOTO. onActivityResult reads the chosen content into the photo field and shows
 * a preview. The upload button posts that byte array, Base64-encoded, together with the
 * RegistrationNo extra, and toasts the server's ResultMsg. The photo field is the only state
 * shared between picking and uploading, so an upload attempted before a successful pick is refused
 * with a toast.
 */
package com.lanladex.neardeals;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lanladex.neardeals.app.AppController;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Shown after a profile registration: the new profile's Registration No and Password, which the
 * member logs in with, and the upload of the profile's photo (picked through ACTION_GET_CONTENT).
 */
public class UploadPhotoActivity extends AppCompatActivity {
    /**
     * Request code that onActivityResult checks so it handles only this picker's result.
     */
    static final int PICK_PHOTO = 1;
    ImageView imgPhoto;
    /**
     * Raw bytes of the last picked content; null until a pick succeeds, and replaced by each later
     * pick.
     */
    byte[] photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_photo);
        // String concatenation turns a missing extra into the text "null", so an absent FirstName
        // shows as "null Smith".
        Intent i = getIntent();
        ((TextView) findViewById(R.id.txtRegisteredName)).setText(
                i.getStringExtra("FirstName") + " " + i.getStringExtra("LastName"));
        ((TextView) findViewById(R.id.txtRegistrationNo)).setText("Registration No : " + i.getStringExtra("RegistrationNo"));
        ((TextView) findViewById(R.id.txtPassword)).setText("Password : " + i.getStringExtra("Password"));
        imgPhoto = (ImageView) findViewById(R.id.imgPhoto);
        findViewById(R.id.btnChoosePhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                startActivityForResult(pick, PICK_PHOTO);
            }
        });
        findViewById(R.id.btnUploadPhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadPhoto();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick (resultCode not RESULT_OK) or a null intent leaves the previous photo
        // as it was.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null) {
            try {
                InputStream in = getContentResolver().openInputStream(data.getData());
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // Copies the stream in 8 KB chunks until read returns -1 at end of stream. A
                // 20,000-byte image takes three reads: 8192, 8192 and 3616 bytes.
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                in.close();
                // photo is assigned before decoding. If the bytes are not a decodable image,
                // decodeByteArray returns null and the preview is cleared, but the bytes are still
                // kept for upload.
                photo = out.toByteArray();
                imgPhoto.setImageBitmap(BitmapFactory.decodeByteArray(photo, 0, photo.length));
            } catch (Exception e) {
                // A failure while opening or reading the content is only logged, and photo keeps
                // its previous value.
                Log.d("UploadPhoto", e.toString());
            }
        }
    }

    public void uploadPhoto() {
        if (photo == null) {
            Toast.makeText(this, "Please choose a photo", Toast.LENGTH_LONG).show();
            return;
        }
        String url = "https://registration.example/mlm_app9_700/upload_photo.php";
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The reply must be a JSON object whose "Result" array holds an object
                            // with ResultMsg; any other shape is only logged, and the user sees no
                            // toast.
                            JSONObject newrecord = new JSONObject(response).getJSONArray("Result").getJSONObject(0);
                            Toast.makeText(UploadPhotoActivity.this, newrecord.getString("ResultMsg"), Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            Log.d("UploadPhoto", e.toString());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and HTTP errors show a generic retry toast.
                        Toast.makeText(UploadPhotoActivity.this, "Unable to upload. Please try again", Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            // Volley calls this on its worker thread when it builds the form-encoded POST body, so
            // both values are read at send time. NO_WRAP leaves out the line breaks that Base64's
            // default mode inserts every 76 characters.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("RegistrationNo", getIntent().getStringExtra("RegistrationNo"));
                params.put("Photo", Base64.encodeToString(photo, Base64.NO_WRAP));
                return params;
            }
        };
        // Goes through the shared queue, which gives the request AppController's tag.
        AppController.getInstance().addToRequestQueue(postRequest);
    }
}
