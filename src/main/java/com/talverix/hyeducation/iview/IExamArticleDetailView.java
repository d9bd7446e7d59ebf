/*
 * Exposes only an id string to the code that reads this screen.
 */
package com.talverix.hyeducation.iview;

public interface IExamArticleDetailView {
    String getId();
}
