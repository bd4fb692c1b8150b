/*
 * Shows an about screen built from a string resource whose annotation tags mark three link ranges.
 * onCreate finds each range by its annotation value and covers it with a clickable, accent-colored
 * span, so taps start a share chooser, rateApp or allApp. The annotations are read from the
 * original SpannedString, while the new spans go onto a SpannableString copy, which the TextView
 * finally shows. A floating button sends feedback through sendEmail, and up navigation acts as
 * back.
 */
package com.app.newsapp

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Annotation
import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.google.android.material.floatingactionbutton.FloatingActionButton

class About : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)

        var AbTextView = findViewById<TextView>(R.id.textView6)
        // getText keeps the resource's markup, so its annotation tags survive as Annotation spans
        // that the lookups below depend on.
        var style = getText(R.string.about_share_app) as SpannedString
        var spannable = SpannableString(style)
        // Collects every Annotation over the whole text, and each one is matched below by its
        // value attribute.
        var annonations:Array<Annotation>?=(style.getSpans(0,style.length,Annotation::class.java))
        // Shares plain text that ends with a store listing URL built from this app's package name,
        // and the chooser lets the user pick the target app.
        var clickableSpan1: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent()
                intent.setAction(Intent.ACTION_SEND)
                var nameApp = "Ứng dụng hay nè mọi người, tải về nhé. \n"
                var appStoreLink = " https://play.google.com/store/apps/details?id="+packageName
                intent.putExtra(Intent.EXTRA_TEXT, nameApp + appStoreLink) //Add text and then Link
                intent.setType("text/plain") //Put type of text plan!.

                val shareIntent = Intent.createChooser(intent, null)
               startActivity(shareIntent)
            }

            // Sets only the underline without calling super, so the visible color comes from the
            // ForegroundColorSpan added next to each clickable span.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = true
            }
        }
        var clickableSpan2: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
               rateApp()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = true
            }
        }
        var clickableSpan3: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
               allApp()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = true
            }
        }
        // If no annotation has this value, the range stays plain text. Offsets taken from style
        // also fit spannable, because the copy has the same characters.
        var annonation1=annonations?.find { it.value=="about_share_app_link" }
        if (annonation1!=null){
            // EXCLUSIVE_EXCLUSIVE stops the clickable span from spreading over text inserted at
            // its edges.
            spannable.setSpan(clickableSpan1,style.getSpanStart(annonation1),style.getSpanEnd(annonation1),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(this,R.color.colorAccent)),style.getSpanStart(annonation1),style.getSpanEnd(annonation1),0)

        }
        var annonation2=annonations?.find { it.value=="about_rate_5_start_link" }
        if (annonation2!=null){
            spannable.setSpan(clickableSpan2,style.getSpanStart(annonation2),style.getSpanEnd(annonation2),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(this,R.color.colorAccent)),style.getSpanStart(annonation2),style.getSpanEnd(annonation2),0)
        }
        var annonation3=annonations?.find { it.value=="about_down_more_link" }
        if (annonation3!=null){
            spannable.setSpan(clickableSpan3,style.getSpanStart(annonation3),style.getSpanEnd(annonation3),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(this,R.color.colorAccent)),style.getSpanStart(annonation3),style.getSpanEnd(annonation3),0)
        }
       // Fills in a fixed recipient, subject and opening line for a feedback message.
       var fab= findViewById<FloatingActionButton>(R.id.fab)
        fab.setOnClickListener {
            var email = "feedback@newsapp.example"
            var subject = "Góp ý ứng dụng"
            var message = "Hi Admin, \n Vui lòng "

            sendEmail(email, subject, message)
        }
        AbTextView.setText(spannable)
        // Without LinkMovementMethod, taps on the TextView are not routed to the ClickableSpans.
        AbTextView.setMovementMethod(LinkMovementMethod.getInstance())
    }
    /**
     * ACTION_SENDTO with a bare mailto: URI limits the chooser to apps that handle mailto, and the
     * recipient goes in as an array. Any exception while starting is shown in a toast with its
     * message.
     */
    fun sendEmail(recipient: String, subject: String, message: String) {
        val intent = Intent(Intent.ACTION_SENDTO) // it's not ACTION_SEND
        intent.data = Uri.parse("mailto:")
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(recipient))
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_TEXT, message)

        try {
                startActivity(Intent.createChooser(intent, "Choose Email Client..."))
        }catch (e: Exception){
            Toast.makeText(this,e.message, Toast.LENGTH_LONG).show()
        }

    }
    /**
     * Opens this app's page through the market scheme. When no installed app handles that scheme,
     * ActivityNotFoundException is caught and a toast explains it.
     */
    fun rateApp(){

        val uri = Uri.parse("market://details?id=" + this.getPackageName())
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        try {
            startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
           Toast.makeText(this, "Impossible to find an application for the market",Toast.LENGTH_LONG).show()
        }

    }
    /**
     * Uses the same pattern as rateApp, but opens a market search limited by pub: to the fixed
     * developerId.
     */
    fun allApp(){
        val developerId = "Example+Publisher"
        val uri = Uri.parse("market://search?q=pub:$developerId")
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        try {
            startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, "Impossible to find an application for the market",Toast.LENGTH_LONG).show()
        }
    }
    /**
     * Makes the toolbar up arrow act like back, and returning true marks the event as handled.
     */
    override fun onSupportNavigateUp() :Boolean{
        onBackPressed()
        return true
    }
}
