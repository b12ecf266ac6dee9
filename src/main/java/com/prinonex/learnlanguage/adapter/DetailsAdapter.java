/*
 * Builds one pager page per item, showing its getEn() text on top and its getFr() text below, with
 * two buttons that read each text aloud through a separate text-to-speech engine. The page view
 * itself is the pager's key object, and the two engines created for it are stored in the view's
 * tag so destroyItem can shut them down when the pager drops the page.
 */
package com.prinonex.learnlanguage.adapter;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.prinonex.learnlanguage.R;
import com.prinonex.learnlanguage.fragment.FragmentSettings;
import com.prinonex.learnlanguage.model.Item;

import java.util.List;
import java.util.Locale;

public class DetailsAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    private List<Item> data;
    /**
     * Shared by both engines on every page; a rate of 0.6 is slower than the default of 1.0.
     */
    float pitch = 1;
    float speed = 0.6f;


    public DetailsAdapter(Context context, List<Item> data) {

        this.context = context;
        this.layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the inflated view as the key, so an identity comparison is
        // enough.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        // Inflated without attaching; it is added to the container at the end, after all bindings.
        final View view = layoutInflater.inflate(R.layout.item_details, container, false);
        TextView Text = view.findViewById(R.id.Text);
        TextView Body = view.findViewById(R.id.Body);

        Text.setText(data.get(position).getEn());

        ImageButton btn1 = view.findViewById(R.id.speak1);
        ImageButton btn2 = view.findViewById(R.id.speak2);
        // Lets long texts scroll inside their TextViews instead of being cut off.
        Text.setMovementMethod(new ScrollingMovementMethod());
        Body.setMovementMethod(new ScrollingMovementMethod());

        // Each page has its own engine pair, kept on its view so that destroyItem shuts it down.
        final TextToSpeech[] textToSpeach = new TextToSpeech[2];
        view.setTag(textToSpeach);
        textToSpeach[0] = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // Runs asynchronously after construction; the locale tag comes from a string
                    // resource, and if the voice data is missing or unsupported the failure is
                    // only logged and the engine keeps its default language.
                    int result = textToSpeach[0].setLanguage(new Locale(context.getResources().getString(R.string.tts_localeE)));
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.d("Constraints", "Language not supported");
                    }
                }
            }
        });
        // Pitch and rate are set straight after construction, before onInit has necessarily run.
        textToSpeach[0].setPitch(pitch);
        textToSpeach[0].setSpeechRate(speed);
        // The speak2 button reads getEn() and speak1 reads getFr(); the button ids are crossed
        // relative to the engine order.
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // QUEUE_FLUSH drops anything this engine is still saying, so repeated taps restart
                // the phrase.
                textToSpeach[0].speak(data.get(position).getEn(), TextToSpeech.QUEUE_FLUSH, null);
            }
        });

        textToSpeach[1] = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    int result = textToSpeach[1].setLanguage(new Locale(context.getResources().getString(R.string.tts_localeF)));
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.d("Constraints", "Language not supported");
                    }
                }
            }
        });

        textToSpeach[1].setPitch(pitch);
        textToSpeach[1].setSpeechRate(speed);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textToSpeach[1].speak(data.get(position).getFr(), TextToSpeech.QUEUE_FLUSH, null);
            }
        });

        // The switch has only a default branch, so the body always shows getFr().
        final String lang = FragmentSettings.GetSaveChoice(context);

        switch (lang){
            default:
                Body.setText(data.get(position).getFr());
                break;
        }

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        container.removeView((View) object);
        // The tag is the two-engine array set in instantiateItem; both engines are shut down after
        // the view is removed.
        for (TextToSpeech engine : (TextToSpeech[]) ((View) object).getTag()) {
            engine.shutdown();
        }

    }

}
