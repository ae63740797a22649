/*
 * Moves CommentDetailActivity's two extras in and out of Bundles under the keys "comment" and
 * "bookId". IntentBuilder writes them into an Intent, bind reads them back into the activity's
 * fields, and pack saves the fields into a state Bundle. comment is required whenever a Bundle is
 * read or packed, while bookId is optional.
 */
package com.zalratec.qimonthreader.ui.book.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalratec.qimonthreader.been.Comment;

public final class CommentDetailActivityAutoBundle {
  
  public static final class IntentBuilder {
    Bundle extras;

    
    public IntentBuilder(Comment comment){
      extras = new Bundle();
      extras.putSerializable("comment", comment);
    }
    

    public IntentBuilder bookId(int bookId){
      extras.putInt("bookId", bookId);
      return this;
    }
    

    public Intent build(Context context){
      Intent intent = new Intent(context, CommentDetailActivity.class);
      intent.putExtras(extras);
      return intent;
    }
    
    public Intent build(Intent intent){
      intent.putExtras(extras);
      return intent;
    }

  }

  public static IntentBuilder createIntentBuilder(Comment comment){
    return new IntentBuilder(comment);
  }

  

  public static void bind(CommentDetailActivity target, Intent intent){
    // With no extras at all, this returns without setting anything, so comment keeps its old value
    // instead of causing a throw.
    if (intent.getExtras() != null) {
      bind(target, intent.getExtras());
    }
  }
  
  public static void bind(CommentDetailActivity target, Bundle bundle){
    if(!bundle.containsKey("comment")) {
      throw new IllegalStateException("comment is required, but not found in the bundle.");

    }
    target.comment = (Comment)bundle.getSerializable("comment");


    // An absent bookId leaves the field unchanged.
    if(bundle.containsKey("bookId")){
      target.bookId = bundle.getInt("bookId");

    }
  }
  
  public static void pack(CommentDetailActivity target, Bundle state){
    if(target.comment == null){
      throw new IllegalStateException("comment must not be null.");
    }
    state.putSerializable("comment", target.comment);

    // bookId is always written, so a Bundle from pack carries 0 when no id was ever set.
    state.putInt("bookId", target.bookId);

  }

  

}
