/*
 * Shows karaoke-style lyrics in a TextView, drawing the current and next sentence on alternating
 * top and bottom rows and repainting the sung part of the current one in a highlight color.
 * loadLrc parses a file on a background task, or reuses the last parse when the same path comes
 * back, and then startPlay starts a worker thread that runs run(). That loop polls
 * MusicPlayerCallback.getPlayerPosition about every 15 ms, advances sentenceIndex and wordIndex,
 * computes progressX and calls postInvalidate. onDraw, on the UI thread, reads those same fields,
 * which the worker writes; only playThread is volatile. stop and resetProgress clear the
 * per-sentence progress, and stop also ends the loop.
 */
package com.fenmenix.myvideo.widget.live.music.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.fenmenix.myvideo.widget.live.music.MusicPlayerCallback;
import com.fenmenix.myvideo.widget.live.music.download.MusicDownloadManager;
import com.fenmenix.myvideo.widget.live.music.mode.LrcParser;
import com.fenmenix.myvideo.widget.live.music.mode.LrcSentence;
import com.fenmenix.myvideo.widget.live.music.mode.LrcWord;

import java.io.File;
import java.util.ArrayList;

/**
 * The view is its own Runnable, so each worker thread runs this instance's run method.
 */
public class KLyricView extends TextView implements Runnable {
    //当前行
    private int sentenceIndex = 0;
    /**
     * The value 45 is replaced in init by 18sp converted to pixels.
     */
    private float textSize = 45;
    //歌词行与行之间的上下间距
    private int lineSpacing = 20;
    //当前句已高亮部分的宽度
    private float progressX = 0;

    private LrcParser lrcParser;
    private ArrayList<LrcSentence> sentences;

    private MusicPlayerCallback playerCallback;

    private File lrcFile;
    private TextPaint mTextPaint;

    private int viewHeight;
    private int viewWidth;
    private int centerY;
    private boolean playing = false;
    /**
     * Only the thread stored here may keep looping; storing a new thread makes any older one exit
     * at its next loop check.
     */
    private volatile Thread playThread;
    /**
     * While this is true the worker keeps sleeping and polling but changes no progress.
     */
    private boolean paused = false;
    /**
     * The LRC offset, added to every sentence start time before it is compared with the player
     * position.
     */
    private int offset;

    private int wordIndex = 0;
    /**
     * The concatenated text of the words already passed in the current sentence; its measured
     * width is where the current word's highlight begins.
     */
    private String finishedText = "";
    private int highlightColor;

    public KLyricView(Context context) {
        super(context);
        init();
    }

    public KLyricView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public KLyricView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                18, getResources().getDisplayMetrics());
        // getPaint returns the TextView's own paint, and because the alignment is CENTER, every
        // drawText x in onDraw is the center of the text, hence the tx / 2 terms.
        mTextPaint = getPaint();
        mTextPaint.setTextSize(textSize);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setStyle(Paint.Style.STROKE);
        mTextPaint.setShadowLayer(3, 2, 2, Color.parseColor("#cc000000"));
        highlightColor = Color.parseColor("#ffed75");

    }

    public void loadLrc(final File file) {
        // A missing file stops playback and clears sentences, so onDraw falls back to the
        // placeholder text.
        if (file == null || !file.exists()) {
            if (playing) {
                stop();
            }
            sentences = null;

            this.postInvalidate();
            return;
        }
        // For the same path the earlier parser is reused without reparsing; lrcParser cannot be
        // null here because lrcFile is set only in applyLrc, together with lrcParser.
        if (lrcFile != null && lrcFile.getAbsolutePath().equals(file.getAbsolutePath())) {
            sentences = lrcParser.getSentences();
            offset = lrcParser.getOffset();
            startPlay();
        } else {
            // Parsing runs off the UI thread on the task executor of MusicDownloadManager, and
            // onPostExecute applies the result on the UI thread.
            MusicDownloadManager.getInstance().executeTask(new AsyncTask() {
                @Override
                protected Object doInBackground(Object[] params) {
                    return parseLrc((Void[]) params);
                }

                @Override
                protected void onPostExecute(Object o) {
                    applyLrc((LrcParser) o);
                }

                protected LrcParser parseLrc(Void... params) {
                    return new LrcParser(file, "utf-8");
                }

                // The parser, sentences, file and offset are all swapped before startPlay, so the
                // new worker sees the new lyrics.
                protected void applyLrc(LrcParser lrcParser) {
                    KLyricView.this.lrcParser = lrcParser;
                    KLyricView.this.sentences = lrcParser.getSentences();
                    lrcFile = file;
                    offset = lrcParser.getOffset();
                    startPlay();
                }
            }, new Void[0]);
        }
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
        // centerY splits the view into a top row and a bottom row, each of which holds one
        // sentence.
        centerY = viewHeight / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // The placeholder is drawn whenever no lyrics are loaded or playback has stopped.
        if (sentences == null || !playing) {
            mTextPaint.setColor(Color.WHITE);
            canvas.drawText("没有找到歌词...", viewWidth / 2, viewHeight / 2, mTextPaint);
            canvas.restore();
            return;
        }
        // sentenceIndex must be within the list; stop and resetProgress set it back to 0.
        String text = sentences.get(sentenceIndex).content;

        Rect bounds = new Rect();
        mTextPaint.getTextBounds(text, 0, text.length(), bounds);

        float tx = mTextPaint.measureText(text);
        int ty = (bounds.bottom - bounds.top);  //用于垂直居中
        int nextIndex = sentenceIndex + 1;
        if (nextIndex < sentences.size()) {
            mTextPaint.setColor(Color.WHITE);
            String nextText = sentences.get(nextIndex).content;
            Rect nextrect = new Rect();
            mTextPaint.getTextBounds(nextText, 0, nextText.length(), nextrect);
            float tx2 = mTextPaint.measureText(nextText);
            int ty2 = (nextrect.bottom - nextrect.top);
            // The next sentence has the opposite parity, so it lands on the row the current
            // sentence is not using.
            if ((nextIndex) % 2 == 0) {
                // The baseline centers the text in the top half: with height 200, centerY is 100,
                // and with text height ty2 = 40 the baseline is 100 - 30 = 70, so the text spans
                // about 30 to 70.
                int top = centerY - (centerY - ty2) / 2;
                canvas.drawText(nextText, getPaddingLeft() + tx2 / 2, top, mTextPaint);
            } else {
                // On the bottom half the same formula gives 200 - 30 = 170, so the text spans
                // about 130 to 170, and it is right-aligned against the right padding.
                int baseY = viewHeight - (centerY - ty2) / 2;
                canvas.drawText(nextText, viewWidth - getPaddingRight() - tx2 / 2, baseY, mTextPaint);
            }
        }

        if (sentenceIndex % 2 == 0) {
            mTextPaint.setColor(Color.WHITE);
            int top = centerY - (centerY - ty) / 2;
            canvas.drawText(text, getPaddingLeft() + tx / 2, top, mTextPaint);
            mTextPaint.setColor(highlightColor);
            // The white text is drawn first, then the same text is redrawn in the highlight color,
            // clipped to the first progressX pixels from its left edge at getPaddingLeft().
            canvas.clipRect(getPaddingLeft(), 0, getPaddingLeft() + progressX, centerY);
            canvas.drawText(text, getPaddingLeft() + tx / 2, top, mTextPaint);
        } else {
            mTextPaint.setColor(Color.WHITE);
            float x = viewWidth - getPaddingRight() - tx / 2;
            int baseY = viewHeight - (centerY - ty) / 2;
            canvas.drawText(text, x, baseY, mTextPaint);
            mTextPaint.setColor(highlightColor);
            // start is the left edge of the right-aligned text, so the highlight grows rightward
            // from there within the bottom half.
            float start = viewWidth - getPaddingRight() - tx;
            canvas.clipRect(start, centerY, start + progressX, centerY * 2);
            canvas.drawText(text, x, baseY, mTextPaint);
        }
        // restore pairs with the save at the start of the method and removes the clip before
        // anything else draws.
        canvas.restore();
    }

    /**
     * playing is set before the thread starts; otherwise run() could see false and exit at once.
     * Each call starts a new polling thread; any earlier one exits at its next loop check.
     */
    private void startPlay() {
        Thread thread = new Thread(this);
        playThread = thread;
        playing = true;
        thread.start();
        invalidate();
    }

    public void stop() {
        // Setting playing to false ends the worker at its next check, and with playing false
        // onDraw shows the placeholder; postInvalidate lets this be called off the UI thread.
        playing = false;
        sentenceIndex = 0;
        progressX = 0;
        wordIndex = 0;
        finishedText = "";
        postInvalidate();
    }

    public void setIsPause(boolean paused) {
        this.paused = paused;
    }

    public void resetProgress() {
        // Unlike stop, this leaves playing as it is, so a running worker restarts from the first
        // sentence with an empty highlight.
        sentenceIndex = 0;
        progressX = 0;
        wordIndex = 0;
        finishedText = "";
        postInvalidate();
    }

    public void setChangeListener(MusicPlayerCallback playerCallback) {
        this.playerCallback = playerCallback;
    }

    @Override
    public void run() {
        // The loop exits once playing is false or once a newer startPlay has replaced playThread.
        while (playing && Thread.currentThread() == playThread) {
            // A local copy keeps this pass on one list even if loadLrc swaps sentences meanwhile.
            ArrayList<LrcSentence> sentences = this.sentences;
            // Having no callback or no sentences ends playback rather than waiting for them to
            // appear.
            if (playerCallback == null || sentences == null || sentences.size() <= 0) {
                playing = false;
                break;
            }
            if (!paused) {
                LrcSentence currentSentence = sentences.get(sentenceIndex);
                ArrayList<LrcWord> words = currentSentence.words;
                float position = playerCallback.getPlayerPosition();
                if (position >= currentSentence.startTime + offset) {
                    // t is the time into the current sentence; with startTime 10000, offset 0 and
                    // position 10450, t is 450.
                    int t = (int) (position - currentSentence.startTime - offset);
                    if (wordIndex < words.size()) {
                        LrcWord word = words.get(wordIndex);

                        if (t >= word.getStartTime() && t < (word.getStartTime() + word.getDuration())) {
                            // For a word that starts at 300 and lasts 200, t = 450 gives a rate of
                            // 0.75, so with a width of 80 progressX is 60 plus the width of
                            // finishedText.
                            float rate = (float) (t - word.getStartTime()) / word.getDuration();
                            // The width is measured once per word and cached on the LrcWord
                            // itself.
                            if (word.getWidth() == 0) {
                                word.setWidth(mTextPaint.measureText(word.getText()));
                            }
                            float startX = mTextPaint.measureText(finishedText);
                            progressX = rate * word.getWidth() + startX;
                        }
                        postInvalidate();
                        // The loop moves to the next word once t reaches that word's start; it
                        // never moves past the last word, so progressX keeps its last value after
                        // t leaves that word's window.
                        if (wordIndex + 1 < words.size()) {
                            LrcWord next = words.get(wordIndex + 1);
                            if (t >= next.getStartTime()) {
                                finishedText += word.getText();
                                wordIndex++;
                            }
                        }
                    }

                }
                if (sentenceIndex + 1 < sentences.size()) {
                    long nextStart = sentences.get(sentenceIndex + 1).startTime + offset;
                    // The sentence advances when the position reaches the next start plus offset,
                    // and the per-sentence progress is reset so that highlighting restarts at the
                    // new line's left edge.
                    if (playerCallback.getPlayerPosition() >= nextStart) {
                        sentenceIndex++;
                        progressX = 0;
                        wordIndex = 0;
                        finishedText = "";
                        postInvalidate();
                    }
                } else {
                    long currentEnd = currentSentence.startTime + offset;
                    if (position >= currentEnd + currentSentence.duration) {
                    }
                }
            }
            try {
                // A sleep of about 15 ms sets how often the position is polled and the view
                // redrawn.
                Thread.sleep(15L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }


}
