/*
 * Shows a prompt asking the user to rate the app. getDialogue flips a coin and, on success,
 * displayDialogue builds an alert from the lout_rate layout. Its positive button opens the app's
 * store page and records when that happened. The context given to the constructor is used for
 * inflating, resources, starting the store activity and saving the timestamp.
 */
package com.example.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanbetec.parallax2107.livewallpaper.R;

import java.util.Random;

public class RatingDialogue
{

    Context context;
    public RatingDialogue(Context context)
    {
        this.context=context;
    }
    public void getDialogue()
    {
        Random r=new Random();
        // nextInt(2) gives 0 or 1, so i1 is 1 or 2, and the dialog appears on about half the
        // calls.
        int i1=r.nextInt(2)+1;
        Log.e("random number",i1+"");

        if(i1==2)
        {
            displayDialogue();
        }


    }

    public void displayDialogue()
    {

        LayoutInflater li = LayoutInflater.from(context);
        View promptsView = li.inflate(R.layout.lout_rate, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setView(promptsView);

        TextView title1=(TextView)promptsView.findViewById(R.id.title1);
        title1.setText("Love "+context.getResources().getString(R.string.app_name) +"?");
        // The dialog cannot be cancelled, so a back press or outside tap does not close it; only
        // the two buttons do.
        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton("Rate 5 star", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        String url = "https://play.google.com/store/apps/details?id="+context.getPackageName();
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        context.startActivity(i);

                        // Stores the current time in milliseconds under rate_time on the positive
                        // path only; Cancel saves nothing.
                        Utils.saveLongToUserDefaults(context, "rate_time",System.currentTimeMillis());

                        dialog.cancel();
                    }
                })
                .setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.cancel();

                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

        // getButton returns the buttons only once the dialog has been shown, so the colours are
        // set after show().
        Button btn1 = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        btn1.setTextColor(context.getResources().getColor(R.color.gray));

        Button btn2 = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        btn2.setTextColor(context.getResources().getColor(R.color.dialogue_text));
    }

    private Runnable task = new Runnable()
    {
        @Override
        public void run() {
            displayDialogue();
        }
    };

}
