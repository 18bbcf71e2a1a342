package com.welriro.dev6.ShantiSudhapark;

/**
 * The add-event form. EditEventActivity opened without the edit-mode extras is an empty form
 * whose save starts FileUploadService, so nothing is added here.
 */
public class AddEventActivity extends EditEventActivity {
}
