package com.galnevan.photoBlender.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.galnevan.photoBlender.R;

/**
 * Home's menu: the name of the album folder under Pictures, Glob_PE.editFolderNamePE, which the
 * next save and the album use.
 */
public class SettingActivity_PE extends AppCompatActivity {
    EditText edtFolderNamePE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_pe);
        edtFolderNamePE = findViewById(R.id.edtFolderName_PE);
        edtFolderNamePE.setText(Glob_PE.editFolderNamePE);
    }

    /** An empty name is refused with a message and the old one kept. */
    public void saveFolderName(View view) {
        String name = edtFolderNamePE.getText().toString().trim();
        if (name.isEmpty()) {
            Toast.makeText(this, getString(R.string.setting_empty_name), Toast.LENGTH_SHORT).show();
            return;
        }
        Glob_PE.editFolderNamePE = name;
        Toast.makeText(this, getString(R.string.setting_saved) + " Pictures/" + name, Toast.LENGTH_SHORT).show();
        finish();
    }
}
