/*
 * Preference that edits one ARGB colour in a dialog with four seek bars for red, green, blue and
 * alpha. When the dialog view is bound, the stored int, or the XML default, is split into its
 * components, which set the bars, labels and preview. Every bar change rebuilds intColor with
 * Color.argb and repaints the preview. Only a positive close writes intColor under the preference
 * key and notifies the change listener.
 */
package fr.obtevel.android.donate.CircleBatteryWidget.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import fr.obtevel.android.donate.CircleBatteryWidget.R;

public class ColorPickerDialogPreference extends DialogPreference implements SeekBar.OnSeekBarChangeListener
{
	/** Sélecteur de couleurs : valeurs des seekbars */
	int intR = 0;
	int intG = 0;
	int intB = 0;
	int intAlpha = 0;
	
	/** Sélecteur de couleurs : couleur sélectionnée */
	int intColor;
	
	/** Sélecteur de couleurs : valeur par défaut */
	int intDefaultValue;
	
	/** Sélecteur de couleurs : composants de l'interface */
	SeekBar skbRouge;
	SeekBar skbVert;
	SeekBar skbBleu;
	SeekBar skbAlpha;
	
	ImageView imgColor;
	TextView lblValRouge;
	TextView lblValVert;
	TextView lblValBleu;
	TextView lblValAlpha;
	
	public ColorPickerDialogPreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		// Récupération de la valeur par défaut
		TypedArray tpaAttrs = getContext().obtainStyledAttributes(attrs, R.styleable.ValuePickerPreference);		
		// Reads the default from the defaultValue attribute of the ValuePickerPreference styleable,
		// as ValuePickerDialogPreference does.
		intDefaultValue = tpaAttrs.getInt(R.styleable.ValuePickerPreference_defaultValue, 0);
		// Releases the TypedArray once the default has been read; it must not be used after this.
		tpaAttrs.recycle();
	}

	@Override
	protected void onBindDialogView(View view)
	{		
		super.onBindDialogView(view);
		
		// Composants de l'interface de sélection de la couleur
		imgColor = (ImageView)view.findViewById(R.id.imgPreview);
		
		skbRouge = (SeekBar)view.findViewById(R.id.skbRouge);
		skbVert = (SeekBar)view.findViewById(R.id.skbVert);
		skbBleu = (SeekBar)view.findViewById(R.id.skbBleu);
		skbAlpha = (SeekBar)view.findViewById(R.id.skbAlpha);

		lblValRouge = (TextView)view.findViewById(R.id.lblValRouge);
		lblValVert = (TextView)view.findViewById(R.id.lblValVert);
		lblValBleu = (TextView)view.findViewById(R.id.lblValBleu);
		lblValAlpha = (TextView)view.findViewById(R.id.lblValAlpha);
		
		// Init
		initColorPicker();
	}
		
	@Override
	protected void onDialogClosed(boolean positiveResult)
	{
		super.onDialogClosed(positiveResult);
		
		if (positiveResult)
		{
			// Déclenchement de l'événement OnPreferenceChange
			SharedPreferences.Editor editor = getEditor();
			// The colour is committed before callChangeListener, so listeners receive the same
			// packed value that is already stored.
			editor.putInt(getKey(), intColor);
			editor.commit();
			
			callChangeListener(new Integer(intColor));
		}
	}

	//-----------------------------------------------------------------------------------------------
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		// The four checks compare against the bars bound in onBindDialogView, so this must not run
		// before that binding; any other bar only recomputes the colour.
		if (seekBar.equals(skbRouge))
		{
			intR = progress;
			lblValRouge.setText(String.valueOf(progress));
		}
		
		if (seekBar.equals(skbVert))
		{
			intG = progress;
			lblValVert.setText(String.valueOf(progress));
		}
		
		if (seekBar.equals(skbBleu))
		{
			intB = progress;
			lblValBleu.setText(String.valueOf(progress));
		}
		
		if (seekBar.equals(skbAlpha))
		{
			intAlpha = progress;
			lblValAlpha.setText(String.valueOf(progress));
		}
		
		// Rebuilds the colour from all four cached components, not just the moved bar; alpha 128,
		// red 255, green 0 and blue 0 give 0x80FF0000.
		intColor = Color.argb(intAlpha, intR, intG, intB);
		
		dessinerApercu();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
		
	}
	
	//-----------------------------------------------------------------------------------------------
	/**
	 * Initialisation du ColorPicker
	 */
	private void initColorPicker()
	{
		// Abonnement aux évenements des seekbars
		skbRouge.setOnSeekBarChangeListener(this);
		skbVert.setOnSeekBarChangeListener(this);
		skbBleu.setOnSeekBarChangeListener(this);
		skbAlpha.setOnSeekBarChangeListener(this);
		
		// Déclenchement des évènements OnProgressChange des seekbars afin d'initialiser la couleur et l'aperçu
		if (getSharedPreferences() != null)
		{	
			// A saved colour takes precedence over intDefaultValue; the XML default applies when
			// nothing is saved or no SharedPreferences is available.
			intColor = getSharedPreferences().getInt(getKey(), intDefaultValue);
		} 
		else
		{	
			intColor = intDefaultValue;
		}

		// Splitting the colour first means each explicit onProgressChanged call below rebuilds the
		// same intColor instead of mixing in components left from an earlier dialog.
		intR = Color.red(intColor);
		intG = Color.green(intColor);
		intB = Color.blue(intColor);
		intAlpha = Color.alpha(intColor);

		onProgressChanged(skbRouge, intR, true);
		onProgressChanged(skbVert, intG, true);
		onProgressChanged(skbBleu, intB, true);
		onProgressChanged(skbAlpha, intAlpha, true);
		
		// The explicit calls above already set the labels and the colour. This matters because
		// setProgress notifies the listener only when the progress actually changes, for example
		// not when a bar already shows the stored value.
		skbRouge.setProgress(intR);
		skbVert.setProgress(intG);
		skbBleu.setProgress(intB);
		skbAlpha.setProgress(intAlpha);
		
		dessinerApercu();
	}
	
	/**
	 * Affiche l'aperçu de la couleur
	 */
	private void dessinerApercu()
	{
		// Paints the colour, alpha included, as the preview's background.
		imgColor.setBackgroundColor(intColor);
	}
}
