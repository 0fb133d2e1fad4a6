package app.measurement2

/**
 * Has no members; serves as the request type of deleteData.
 */
class DeletionRequestParams
