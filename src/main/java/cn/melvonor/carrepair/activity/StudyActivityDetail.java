package cn.melvonor.carrepair.activity;

/**
 * A study article opened from a link in the study pages: the "url" extra, titled by the page
 * itself.
 */
public class StudyActivityDetail extends WebActivityDetail {
}
