/*
 * Measures network latency, download rate and upload rate in that order on one background thread
 * and shows each figure as it finishes. startSpeedTest resets the readouts, and then its worker
 * calls measurePing, testDownloadSpeed and testUploadSpeed one after another. Every result goes
 * back to the UI thread through runOnUiThread, because views may only be touched there. The
 * download step also feeds interim rates to the gauge through a ProgressCallback, and all rates
 * pass through bytesToMbps.
 */
package com.lantator.myandroid.Activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lantator.myandroid.AppController;
import com.lantator.myandroid.Helper.ServiceHelper;
import com.lantator.myandroid.R;
import com.lantator.myandroid.View.SpeedGaugeView;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

public class SpeedTestActivity extends AppCompatActivity {

    private TextView tvDownloadSpeed, tvUploadSpeed, tvPing, tvProvider, tvServer;
    private SpeedGaugeView speedGauge;
    private Button btnTestAgain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_test);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        AppController.setStatusBarColor(this);

        tvDownloadSpeed = findViewById(R.id.tvDownloadSpeed);
        tvUploadSpeed = findViewById(R.id.tvUploadSpeed);
        tvPing = findViewById(R.id.tvPing);
        tvProvider = findViewById(R.id.tvProvider);
        tvServer = findViewById(R.id.tvServer);
        speedGauge = findViewById(R.id.speedGauge);
        btnTestAgain = findViewById(R.id.btnTestAgain);

        btnTestAgain.setOnClickListener(v -> startSpeedTest());
        startSpeedTest();
    }

    private void startSpeedTest() {
        // The button stays disabled until the worker's last UI update, so it cannot start a second
        // run while one is in progress.
        btnTestAgain.setEnabled(false);

        speedGauge.setSpeed(0);
        tvDownloadSpeed.setText("0 Mbps");
        tvUploadSpeed.setText("0 Mbps");
        tvPing.setText("0 ms");

        // Network I/O must stay off the main thread. Because the steps run in sequence here, the
        // upload starts only once the download has ended or failed.
        new Thread(() -> {
            final int pingMs = measurePing(ServiceHelper.address("https://www.google.com"));
            // A failed ping shows as -1 ms, since measurePing returns -1 on any exception.
            runOnUiThread(() -> tvPing.setText(pingMs + " ms"));

            // Reads with an 8 KiB buffer. Progress arrives about every 150 ms and moves the gauge
            // until the final figure below replaces it.
            final double downloadMbps = testDownloadSpeed(
                    ServiceHelper.address("https://speed.hetzner.de/10MB.bin"),
                    8 * 1024,
                    mbps -> runOnUiThread(() -> speedGauge.setSpeed((float) mbps))
            );

            runOnUiThread(() -> {
                tvDownloadSpeed.setText(String.format("%.2f Mbps", downloadMbps));
                speedGauge.setSpeed((float) downloadMbps);
            });

            // Posts 2 MiB of random bytes. A result of 0.0 means the request failed or the server
            // answered with something other than 200 or 201.
            final double uploadMbps = testUploadSpeed(
                    ServiceHelper.address("https://postman-echo.com/post"),
                    2 * 1024 * 1024
            );

            runOnUiThread(() -> {
                tvUploadSpeed.setText(String.format("%.2f Mbps", uploadMbps));
                speedGauge.setSpeed((float) uploadMbps);
                btnTestAgain.setEnabled(true);
            });

        }).start();
    }

    /**
     * Returns the wall-clock milliseconds spent opening the connection, receiving the response and
     * closing its body stream, so connection setup is included. Any error, including a 3 s
     * timeout, yields -1.
     */
    private int measurePing(String url) {
        HttpURLConnection conn = null;
        try {
            long start = System.currentTimeMillis();
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(3000);
            conn.setReadTimeout(3000);
            conn.connect();
            conn.getInputStream().close();
            long end = System.currentTimeMillis();
            return (int) (end - start);
        } catch (Exception e) {
            return -1;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    interface ProgressCallback { void onProgress(double mbps); }

    private double testDownloadSpeed(String url, int bufferSize, ProgressCallback cb) {
        long start = System.currentTimeMillis();
        long totalBytes = 0;
        HttpURLConnection conn = null;

        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(15000);
            conn.connect();

            byte[] buffer = new byte[bufferSize];
            InputStream input = conn.getInputStream();
            int read;
            long lastCb = start;

            while ((read = input.read(buffer)) != -1) {
                totalBytes += read;
                long now = System.currentTimeMillis();
                // Throttles callbacks to one per 150 ms. The rate is cumulative from the start:
                // for example, 1,048,576 bytes after 0.5 s gives 8,388,608 / 524,288 = 16.0.
                if (cb != null && (now - lastCb) >= 150) {
                    double seconds = (now - start) / 1000.0;
                    cb.onProgress(bytesToMbps(totalBytes, seconds));
                    lastCb = now;
                }
            }

            input.close();
        } catch (Exception ignored) {
        } finally {
            // Also closes the stream and the connection when the transfer broke off.
            if (conn != null) conn.disconnect();
        }

        // The 1 ms floor keeps the division finite. After a failure or timeout the bytes already
        // read still count, so a broken transfer reports a partial rate rather than zero.
        double seconds = Math.max(0.001, (System.currentTimeMillis() - start) / 1000.0);
        return bytesToMbps(totalBytes, seconds);
    }

    private double testUploadSpeed(String url, int bytesToSend) {
        byte[] data = new byte[bytesToSend];
        // The buffer is filled before start is taken, so generating the data is not part of the
        // measured time.
        new Random().nextBytes(data);

        long start = System.currentTimeMillis();
        int responseCode = -1;
        HttpURLConnection conn = null;

        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(15000);
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            // Sends the body as it is written instead of buffering it first, and requires exactly
            // bytesToSend bytes to be written.
            conn.setFixedLengthStreamingMode(bytesToSend);

            OutputStream output = conn.getOutputStream();
            int offset = 0;
            int chunk = 16 * 1024;
            // Writes in 16 KiB slices, and the last slice is shorter when needed. For example, 20
            // KiB would go out as 16 KiB and then 4 KiB.
            while (offset < bytesToSend) {
                int len = Math.min(chunk, bytesToSend - offset);
                output.write(data, offset, len);
                offset += len;
            }
            output.flush();
            output.close();

            // Waiting for the answer happens before the time is read, so server processing is
            // included in the upload figure.
            responseCode = conn.getResponseCode();
            if (conn.getInputStream() != null) {
                conn.getInputStream().close();
            }
        } catch (Exception ignored) {
        } finally {
            // Also closes the streams and the connection when a write or the answer failed.
            if (conn != null) conn.disconnect();
        }

        double seconds = Math.max(0.001, (System.currentTimeMillis() - start) / 1000.0);
        // A failure leaves responseCode at -1, so it also returns 0.0.
        if (responseCode != HttpURLConnection.HTTP_OK && responseCode != HttpURLConnection.HTTP_CREATED) return 0.0;
        return bytesToMbps(bytesToSend, seconds);
    }

    /**
     * Uses 1024 × 1024 bits per megabit. For example, 2,097,152 bytes in 2 s gives 16,777,216 /
     * 2,097,152 = 8.0.
     */
    private double bytesToMbps(long bytes, double seconds) {
        return (bytes * 8.0) / (seconds * 1024.0 * 1024.0);
    }
}
