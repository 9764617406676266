/*
 * Prompts for sticker text in a dialog prefilled with the given name, then applies that text to
 * DrawingActivity's shared sticker. The typeface and colour passed to addText are captured by the
 * Add handler. Which path runs depends on the static DrawingActivity.addNewText flag: a new text
 * is stored in newText and added, an edited text is stored in editedText and swapped in with
 * replace. Both paths end by hiding the logo, logo settings and background panels and showing the
 * text panel.
 */
package com.evnemex.GamingLogoMaker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.evnemex.GamingLogoMaker.canvas.DrawingActivity;
import com.viethoa.DialogUtils;

public class TextInputDialog
{
	/**
	 * Used to inflate the dialog view, build the sticker, show the toast and create the dialog.
	 */
	Context context;
	Dialog myDialog;
	public TextInputDialog(Context context)
	{
		this.context=context;
	}
	
	public void addText(String name,Typeface font,int color){
		LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);         
	   	View popupView = layoutInflater.inflate(R.layout.text_input_dialog, null);
	   	EditText textInput=popupView.findViewById(R.id.textInput_ET);
	   	textInput.setText(name);
	    // A new, empty TextSticker is assigned before the dialog opens, so
	    // DrawingActivity.textSticker points at it even if the user presses Close.
	    DrawingActivity.textSticker = new TextSticker(context);
		DrawingActivity.textSticker.setDrawable(ContextCompat.getDrawable(context,R.drawable.sticker_transparent_background));
		// The title and button labels are passed here; "Close" maps to onNegativeButton and "Add"
		// to onPositiveButton.
		myDialog=DialogUtils.createCustomDialog(context, "Type Your Text", popupView, "Close", "Add", false, new DialogUtils.DialogListener() {
            
            @Override
            public void onPositiveButton() {
               
                // Only an exactly empty field is rejected; text of only spaces, such as "  ", is
                // accepted.
                if(textInput.getText().toString().equals("")){
                    Toast.makeText(context,"Please Type Some Text",Toast.LENGTH_SHORT).show();
                    }else{
                		// When addNewText is true, the text is added as a new sticker; when false,
                		// it replaces the currently selected sticker.
                		if(DrawingActivity.addNewText){
                			DrawingActivity.newText = textInput.getText().toString();
                			DrawingActivity.textSticker.setText(DrawingActivity.newText);
                			DrawingActivity.textSticker.setTypeface(font);
                			DrawingActivity.textSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
                			DrawingActivity.textSticker.setTextColor(color);
                			DrawingActivity.stickerView.addSticker(DrawingActivity.textSticker);
                			DrawingActivity.textSticker.resizeText();
                			DrawingActivity.stickerView.invalidate();
                            // Both branches leave the same panel state: the three other panels
                            // hidden and addTextLay visible.
                            DrawingActivity.logosHandlerLay.setVisibility(View.GONE);
                			DrawingActivity.logoSettingsLay.setVisibility(View.GONE);
                			DrawingActivity.backGroundsLay.setVisibility(View.GONE);
                			DrawingActivity.addTextLay.setVisibility(View.VISIBLE);
                			}else{
                			DrawingActivity.editedText = textInput.getText().toString();
                			DrawingActivity.textSticker.setText(DrawingActivity.editedText);
                			DrawingActivity.textSticker.setTypeface(font);
                			DrawingActivity.textSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
                			DrawingActivity.stickerView.invalidate();
                			DrawingActivity.textSticker.setTextColor(color);
                			DrawingActivity.textSticker.resizeText();
                			// The edited sticker is swapped in only after its text, typeface,
                			// alignment, colour and size are set.
                			DrawingActivity.stickerView.replace(DrawingActivity.textSticker);
                			DrawingActivity.stickerView.invalidate();
                            DrawingActivity.logosHandlerLay.setVisibility(View.GONE);
                			DrawingActivity.logoSettingsLay.setVisibility(View.GONE);
                			DrawingActivity.backGroundsLay.setVisibility(View.GONE);
                			DrawingActivity.addTextLay.setVisibility(View.VISIBLE);
                			}
                    }
            }
            
            @Override
            public void onNegativeButton() {
             
            }
        });
		// The dialog is shown only if it was created and is not already on screen.
		if ((myDialog != null) && (!myDialog.isShowing())) 
		{
			myDialog.show();
		}
	}
}
