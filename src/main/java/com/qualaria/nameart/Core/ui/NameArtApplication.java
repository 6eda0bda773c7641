/*
 * Records the application singleton, then creates the app, download, temp and output folders. It
 * fills the AppConfig fields by decrypting values and sets up a header map with a fixed browser
 * User-Agent.
 */
package com.qualaria.nameart.Core.ui;

import com.qualaria.nameart.View.Object.AppConfig;
import com.qualaria.nameart.util.CryptoUtils;
import com.qualaria.nameart.util.ImageUtils;
import com.mocolara.blurimageedit.R;

import java.util.HashMap;

import loveplayer.ads.app.AdsApplication;

// Application class: sets up the app folders and the config values
public class NameArtApplication extends AdsApplication {

    /**
     * Set in onCreate and null before the application object has been created.
     */
    private static NameArtApplication instance;

    public static NameArtApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // Assigned first so getInstance returns this object for any code run later in onCreate,
        // including super.onCreate.
        instance = this;
        android.support.e.a_2.a(getApplicationContext());
        super.onCreate();
        // CryptoUtils is initialised before any decrypt call below.
        CryptoUtils.init(this);
        ImageUtils.createFolder(ImageUtils.appFolder);
        ImageUtils.createFolder(ImageUtils.downloadFolder);
        ImageUtils.createFolder(ImageUtils.tempFolder);
        ImageUtils.createFolder(ImageUtils.outputFolder);
        // Unlike the fields below, the app key's bytes come from CryptoUtils.getKeyBytes rather
        // than a string resource.
        AppConfig.appKey = CryptoUtils.decrypt(CryptoUtils.getKeyBytes(this));
        // String.getBytes uses the platform default charset to turn each resource string into the
        // bytes passed to decrypt.
        AppConfig.commentUrl = CryptoUtils.decrypt(
                getString(R.string.key_commnet_url).getBytes());
        AppConfig.secretKey = CryptoUtils.decrypt(
                getString(R.string.key__key).getBytes());
        AppConfig.pathKey = CryptoUtils.decrypt(
                getString(R.string.key_path)
                        .getBytes());
        AppConfig.playKey = CryptoUtils.decrypt(
                getString(R.string.key_play)
                        .getBytes());
        AppConfig.doKey = CryptoUtils.decrypt(
                getString(R.string.key_do)
                        .getBytes());
        AppConfig.typeKey = CryptoUtils.decrypt(
                getString(R.string.key_type)
                        .getBytes());
        AppConfig.lefKey = CryptoUtils.decrypt(getString(R.string.key_lef)
                .getBytes());
        AppConfig.munKey = CryptoUtils.decrypt(getString(R.string.key_mun)
                .getBytes());
        AppConfig.cateKey = CryptoUtils.decrypt(getString(R.string.key_cate)
                .getBytes());
        // A fresh map replaces any earlier headers and holds only the User-Agent entry.
        AppConfig.headers = new HashMap<String, String>();
        AppConfig.headers.put("User-Agent",
                "Mozilla/5.0 (Windows NT 6.1; rv:14.0) Gecko/20100101 Firefox/14.0.1");
    }
}
