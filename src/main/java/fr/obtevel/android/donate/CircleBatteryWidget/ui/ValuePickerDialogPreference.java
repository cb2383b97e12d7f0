package fr.obtevel.android.donate.CircleBatteryWidget.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import fr.obtevel.android.donate.CircleBatteryWidget.R;

/**
 * Dialog preference for one integer. The seekbar runs from 0 to intMax, and intComplement offsets
 * it from the stored and displayed value.
 */
@SuppressWarnings("unused")
public class ValuePickerDialogPreference extends DialogPreference implements SeekBar.OnSeekBarChangeListener 
{		
	/** ValuePicker : valeur sélectionnée */
	int intValeur;
	
	/** ValuePicker : composantes (seekbar) valeur par défaut */
		int intDefaultValue;
	
	/** ValuePicker : composantes (seekbar) nombre de valeurs possibles */
	int intMax;
	
	/** ValuePicker : composantes (seekbar) libellé valeur min */
	String strLibMin = "";
	
	/** ValuePicker : composantes (seekbar) libellé valeur max */
	String strLibMax = "";
	
	/** ValuePicker : composantes (seekbar) libellé valeur sélectionnée */
	String strLibComplement = "";
	
	/** ValuePicker : composantes (seekbar) valeur à retrancher à la valeur enregistrée dans les préférences */
	int intComplement;
	
	/** ValuePicker : composants de l'interface */
	SeekBar skbValeur;
	TextView lblMin;
	TextView lblMax;
	
	TextView lblVal;
	TextView lblInfos;
	
	/**
	 * Contructeur de la classe
	 * @param context Contexte d'exécution
	 * @param attrs Attributs 
	 */
	public ValuePickerDialogPreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		// Récupération des attributs du composant
		TypedArray tpaAttrs = getContext().obtainStyledAttributes(attrs, R.styleable.ValuePickerPreference);
		
		intMax = tpaAttrs.getInteger(R.styleable.ValuePickerPreference_max, 0);
		strLibMin = tpaAttrs.getString(R.styleable.ValuePickerPreference_libMin);
		strLibMax = tpaAttrs.getString(R.styleable.ValuePickerPreference_libMax);
		intComplement = tpaAttrs.getInt(R.styleable.ValuePickerPreference_complement, 0);
		strLibComplement = tpaAttrs.getString(R.styleable.ValuePickerPreference_libComplement);
		intDefaultValue = tpaAttrs.getInt(R.styleable.ValuePickerPreference_defaultValue, 0);
		tpaAttrs.recycle();
	}

	@Override
	protected void onBindDialogView(View view)
	{		
		super.onBindDialogView(view);
		
		// Composants de l'interface de sélection d'une valeur
		skbValeur = (SeekBar)view.findViewById(R.id.skbValeur);
		lblMin = (TextView)view.findViewById(R.id.lblMin);
		lblMax = (TextView)view.findViewById(R.id.lblMax);
		lblVal = (TextView)view.findViewById(R.id.lblValeur);
		
		
		// Initialisation
		initValeurPicker();
	}
		
	@Override
	protected void onDialogClosed(boolean positiveResult)
	{
		super.onDialogClosed(positiveResult);
		
		if (positiveResult)
		{
			// Déclenchement de l'événement OnPreferenceChange
			SharedPreferences.Editor editor = getEditor();
			// Stores progress plus intComplement, e.g. progress 25 with complement 5 saves 30. The
			// listener receives the progress, 25.
			editor.putInt(getKey(), (intValeur + intComplement));
			editor.commit();
			
			callChangeListener(new Integer(intValeur));
		}
	}
	
	//-----------------------------------------------------------------------------------------------
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		intValeur = progress;
		
		afficherValeur();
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
	 * Initialisation du ValuePicker
	 */
	private void initValeurPicker()
	{
		// Affichage des libellés
		lblMin.setText(strLibMin);
		lblMax.setText(strLibMax);
		
		// Initialisation du nombre de valeurs possibles
		skbValeur.setMax(intMax);
		
		// Abonnement aux évènements de la seekbar
		skbValeur.setOnSeekBarChangeListener(this);
		
		// Préselection de la valeur dans la seekbar
		if (getSharedPreferences() != null)
		{
			intValeur = getSharedPreferences().getInt(getKey(), intDefaultValue);
			// Only a stored value above zero is shifted by intComplement. Zero or less is used as
			// the progress unchanged.
			if (intValeur > 0)
			{
				intValeur -= intComplement;
			}			
		} 
		else
		{
			// Without preferences the default is always shifted, e.g. default 30 with complement 5
			// gives progress 25.
			intValeur = intDefaultValue - intComplement;
		}
		
		// Actualisation de la seekbar et affichage de la valeur du curseur
		onProgressChanged(skbValeur, intValeur, true);
		skbValeur.setProgress(intValeur);
		afficherValeur();
	}
	
	/**
	 * Affiche la valeur numérique
	 */
	private void afficherValeur()
	{
		// Shows the value on the stored scale, not the raw seekbar progress.
		String strVal = String.valueOf(intValeur + intComplement);
		
		if (strLibComplement != null && !"".equals(strLibComplement))
		{
			strVal += " " + strLibComplement;
		}
		
		lblVal.setText(strVal);
	}
	
}
