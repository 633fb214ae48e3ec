package uimodel

/**
 * A row of the trainings list (the day with its trainings, a year header, a table row or header, a
 * feed entry); the list draws each by its type (written from NewTrainingsListState, its caller).
 */
interface UiModel
