package com.garvora.messagechatnewdesign.Activities;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import b.b.k.l;

import c.e.a.a.d.n.q;
import c.e.a.a.j.e_2;
import c.e.a.a.j.f;
import c.e.b.d_2;
import c.e.b.m.h;
import c.e.b.m.k;
import c.e.b.t.a0;
import c.e.b.t.b_2;
import c.e.b.t.h0;
import c.e.b.t.i;
import app.activity.listeners.DownloadUrlListener;
import app.activity.listeners.EmptyProgressListener;
import app.activity.listeners.FailureListener;
import app.activity.listeners.FirstOptionClickListener;
import app.activity.listeners.ProgressPercentListener;
import app.activity.listeners.SecondOptionClickListener;
import app.activity.listeners.UserDetailUriListener;

import com.garvora.messagechatnewdesign.MainActivity;
import com.garvora.messagechatnewdesign.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;


/**
 * Profile picture screen. It uploads a gallery image or a bundled avatar under "photos", then
 * continues to MainActivity with the user name.
 */
public class User_Detail_Activity extends l {
    public String userId,userName;
    public h0 uploadTask;
    public i storageReference;
    public h userRef;
    public SharedPreferences preferences;
    //Permission
    public String permissions[] = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user__detail_);
        ImageView upload =  findViewById(R.id.upload);
        List<String> permissionsNeeded = new ArrayList<>();
        // Only permissions not yet granted are requested. Request code 10 is matched in
        // onRequestPermissionsResult.
        for (String p : permissions) {
            int result = b.g.e.a_2.a(getApplicationContext(), p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(p);
            }
        }
        if (!permissionsNeeded.isEmpty()) {
            b.g.d.a_2.a(this, permissionsNeeded.toArray(new String[permissionsNeeded.size()]), 10);
        }
        // Both come from the launching intent. The name is also passed on to MainActivity.
        userId = getIntent().getStringExtra("id");
        userName = getIntent().getStringExtra("name");
        Toast.makeText(this,userName, Toast.LENGTH_SHORT).show();
        d_2 app = d_2.f();
        b_2 mStorage;
            q.a(app != null, "You must call FirebaseApp.initialize() first.");
            q.a(app != null, "Null is not a valid value for the FirebaseApp.");
            app.a();
            String url = app.c_4.a();

            if (url == null) {
                mStorage =  b_2.a(app, null);
            }

            // Use the bucket
            else {
                try {
                    app.a();
                    mStorage = b_2.a(app, q.d("gs://" + app.c_4.a()));/*supplied url and the FirebaseApp instance*/
                } catch (UnsupportedEncodingException ex) {
                    Log.e("FirebaseStorage", "Unable to parse bucket:" + url, ex);
                    throw new IllegalArgumentException("The storage Uri could not be parsed.");
                }
            }
        preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        if (TextUtils.isEmpty(mStorage.c_4)) {
            throw new IllegalStateException(
                    "FirebaseApp was not initialized with a bucket name.");
        }
        Uri u = new Uri.Builder().scheme("gs").authority(mStorage.c_4).path("/").build();
        q.a((Object) u, (Object) "uri must not be null");
        String bucketName = mStorage.c_4;
        // The Uri authority was built from bucketName, so for a plain name this comparison holds.
        boolean isValid = TextUtils.isEmpty(bucketName);
        if (!isValid) {
            isValid = u.getAuthority().equalsIgnoreCase(bucketName);
        }

        q.a(isValid, "The supplied bucketname does not match the storage bucket of " +
                "the current instance.");
        // Every upload sits under "photos", named after the file's last path segment.
        storageReference = new i(u, mStorage).a("photos");
        userRef = k.c().b();
        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 102 ties this pick to the upload branch in onActivityResult.
                startActivityForResult(in, 102);
            }
        });
        findViewById(R.id.buttonaddimage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(User_Detail_Activity.this, MainActivity.class);
                intent.putExtra("name", userName);
                startActivity(intent);
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String filePath;
        // Any other result code, such as a cancelled pick, is ignored. The picked Uri is resolved
        // to a file path through the first row of the MediaStore DATA column.
        if (resultCode == RESULT_OK) {
            Uri selectedImageUri = Uri.parse(data.getData().toString());
            String projection[] = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(selectedImageUri, projection, null, null, null);
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            filePath = cursor.getString(columnIndex);
            cursor.close();
            if (requestCode == 102) {
                Uri file = Uri.fromFile(new File(filePath));
                i photoRef = storageReference.a(file.getLastPathSegment());
                uploadTask = photoRef.a(file);
                q.a(this);
                q.i.setButton(Dialog.BUTTON_NEGATIVE, "Cancel", new FirstOptionClickListener(this));

                q.i.setButton(Dialog.BUTTON_NEUTRAL, "Pause", new SecondOptionClickListener(this));

                q.i.show();
                a0 ut = uploadTask;
                // Listen for failure
                ut.a_6(new FailureListener(this));

                // Listen for success
                ut.a_7(new DownloadUrlListener(this, photoRef));

                ut.a(new ProgressPercentListener(this));

                ut.a(new EmptyProgressListener(this));
            }
        }
    }


    /**
     * Used for bundled avatars. The android.resource Uri is uploaded as is, with the same Cancel
     * and Pause buttons and the same kinds of listeners as the gallery path.
     */
    public final void uploadImage(Uri file) {
        final i photoRef = storageReference.a(file.getLastPathSegment());
        uploadTask = photoRef.a(file);
        q.a(this);
        q.i.setButton(Dialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                uploadTask.f();
            }
        });

        q.i.setButton(Dialog.BUTTON_NEUTRAL, "Pause", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                uploadTask.j();
            }
        });

        q.i.show();
        a0 ut = uploadTask;
        // Listen for failure
        ut.a_6(new e_2() {
            @Override
            public void a(Exception exception) {
                q.c();
            }
        });

        // Listen for success
        ut.a_7(new f() {
            @Override
            public void a(Object result) {
                q.c();
                photoRef.f().a(new UserDetailUriListener(this));
            }
        });

        // Listen for progress updates
        c.e.b.t.f xyz = new c.e.b.t.f() {
            @Override
            public void a(Object o) {
                h0.b_2 taskSnapshot = (h0.b_2) o;
                //calculating progress percentage
                long progress = (taskSnapshot.a() * 100L) / taskSnapshot.b();
                //displaying percentage in progress dialog
                q.a((int) progress);
            }
        };

        q.b(xyz);
        // register with the task's progress listeners
        ut.f.a(null, null, xyz);

        c.e.b.t.e_2 xxx = new c.e.b.t.e_2() {
            @Override
            public void a(Object o) {
                h0.b_2 taskSnapshot = (h0.b_2) o;
            }
        };
        q.b(xxx);
        // register with the task's second listener queue
        ut.g_3.a(null, null, xxx);

    }

    /**
     * Static and given the activity explicitly, so callers outside the instance can use it. It
     * writes downloadUri at "users", userId, "uri", enables buttonaddimage and stores profilstart
     * as false.
     */
    public static void saveImageUri(User_Detail_Activity activity, String userId, String downloadUri) {
        h uidRef = activity.userRef.a("users").a(userId).a("uri");
        uidRef.a((Object) downloadUri);

        activity.findViewById(R.id.buttonaddimage).setEnabled(true);
        SharedPreferences.Editor edit = activity.preferences.edit();
        edit.putBoolean("profilstart", false);
        edit.apply();
        Toast.makeText(activity, "Profile Updated", Toast.LENGTH_SHORT).show();
    }

    public void clickimage(View v) {
        int id = v.getId();
        Uri uri = null;

        switch (id) {
            case R.id.man1:
                uri = Uri.parse("android.resource://"
                        + getResources().getResourcePackageName(R.drawable.man1) + '/'
                        + getResources().getResourceTypeName(R.drawable.man1) + '/'
                        + getResources().getResourceEntryName(R.drawable.man1));
                break;
            case R.id.man2:
                uri = Uri.parse("android.resource://"
                        + getResources().getResourcePackageName(R.drawable.man2) + '/'
                        + getResources().getResourceTypeName(R.drawable.man2) + '/'
                        + getResources().getResourceEntryName(R.drawable.man2));
                break;
            case R.id.man3:
                uri = Uri.parse("android.resource://"
                        + getResources().getResourcePackageName(R.drawable.man3) + '/'
                        + getResources().getResourceTypeName(R.drawable.man3) + '/'
                        + getResources().getResourceEntryName(R.drawable.man3));
                break;
            case R.id.man4:
                uri = Uri.parse("android.resource://"
                        + getResources().getResourcePackageName(R.drawable.man4) + '/'
                        + getResources().getResourceTypeName(R.drawable.man4) + '/'
                        + getResources().getResourceEntryName(R.drawable.man4));
                break;
            case R.id.man5:
                uri = Uri.parse("android.resource://"
                        + getResources().getResourcePackageName(R.drawable.man5) + '/'
                        + getResources().getResourceTypeName(R.drawable.man5) + '/'
                        + getResources().getResourceEntryName(R.drawable.man5));
                break;
            case R.id.man6:
                uri = Uri.parse("android.resource://"
                        + getResources().getResourcePackageName(R.drawable.man6) + '/'
                        + getResources().getResourceTypeName(R.drawable.man6) + '/'
                        + getResources().getResourceEntryName(R.drawable.man6));
                break;
            case R.id.man7:
                uri = Uri.parse("android.resource://"
                        + getResources().getResourcePackageName(R.drawable.man7) + '/'
                        + getResources().getResourceTypeName(R.drawable.man7) + '/'
                        + getResources().getResourceEntryName( R.drawable.man7));
                break;
            case R.id.man8:
                uri = Uri.parse("android.resource://"
                        + getResources().getResourcePackageName(R.drawable.man8) + '/'
                        + getResources().getResourceTypeName(R.drawable.man8) + '/'
                        + getResources().getResourceEntryName(R.drawable.man8));
                break;
            default:
                return;
        }
        String.valueOf(uri);
        uploadImage(uri);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,String permissions[], int[] grantResults) {
        // Only request code 10 is handled. An empty grantResults does nothing, and a denied first
        // result sends the task to the back and finishes.
        switch (requestCode) {
            case 10: {
                if (grantResults.length > 0) {
                    String permissionsDenied = "";
                    for (String per : permissions) {
                        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                            this.moveTaskToBack(true);
                            this.finish();
                            return;
                        }
                        permissionsDenied += "\n" + per;
                    }
                }
            }
        }
    }
}
